/*
 * Runnable that checks, through AdsGlobals' installChecker, whether the package and version named
 * by the ShareRequest are installed. If they are not, it asks installChecker to install them.
 * Otherwise it submits an AdsManager for the same request to the executor, built with 4 when kind
 * is 0 and 5 for any other kind. The two branches differ only in that code.
 */
package app.ui;

import com.google.android.gms.internal.ads.zzgbl;

import app.sheet.tasks.AdsGlobals;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final ShareRequest target;
    public final zzgbl executor;

    public TaskRunnable(final ShareRequest dialog, final zzgbl runnable, final int t)
    {
        kind = t;
        target = dialog;
        executor = runnable;
    }

    @Override
    public final void run()
    {
        switch (kind) {
        case 0:
            final ShareRequest dialog1 = target;
            AdsGlobals adsGlobals = AdsGlobals.instance;
            if (!adsGlobals.installChecker.isInstalled(dialog1.context, dialog1.packageName, dialog1.versionName)) {
                adsGlobals.installChecker.install(dialog1.context, dialog1.packageName,
                                                  dialog1.versionName);
            } else {
                // Runs on the given executor rather than inline in this run.
                executor.execute(new AdsManager(dialog1, 4));
            }
            return;
        default:
            final ShareRequest dialog2 = target;
            AdsGlobals adsGlobals2 = AdsGlobals.instance;
            if (!adsGlobals2.installChecker.isInstalled(dialog2.context, dialog2.packageName, dialog2.versionName)) {
                adsGlobals2.installChecker.install(dialog2.context, dialog2.packageName,
                                                   dialog2.versionName);
            } else {
                executor.execute(new AdsManager(dialog2, 5));
            }
            return;
        }
    }
}
