/*
 * Base for data sets that report their size and emptiness and keep an observable for notifying
 * registered data set observers.
 */
package ui.adapter;

import android.database.DataSetObservable;

public abstract class DataSetBase {
    public final DataSetObservable observable = new DataSetObservable();

    // 仅获取并立即释放当前对象的锁
    public final void lock() {
        synchronized (this){
        }
    }

    /**
     * 获取item长度
     */
    public abstract int getCount();

    /**
     * 是否为空
     */
    public abstract boolean isEmpty();


}
