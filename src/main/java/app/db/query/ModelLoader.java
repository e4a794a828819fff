/*
 * Callback interface that receives one model of type T to load.
 */
package app.db.query;

public interface ModelLoader<T> {

    void load(T model);

}
