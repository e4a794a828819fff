/*
 * A file chooser that lets only folders be picked and opens in the given start folder.
 */
package uistyle.fileChooser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Picks a folder, starting in startDir.
 */
public class DirectoryChooser extends JFileChooser {

    public DirectoryChooser(File startDir) {
        super(startDir);
        setFileSelectionMode(DIRECTORIES_ONLY);
        setDialogTitle("Select folder");
    }
}
