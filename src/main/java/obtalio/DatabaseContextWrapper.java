/*
 * Wraps the application context of the given context, or the given context itself when that
 * application context is null.
 */
package obtalio;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 数据库用的 Context：包装 Application，单例的 EventDatabase 不持有 Activity
 */
public class DatabaseContextWrapper extends ContextWrapper {
    public DatabaseContextWrapper(Context base) {
        super(base.getApplicationContext() != null ? base.getApplicationContext() : base);
    }
}
