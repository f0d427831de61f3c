package app.listeners;

import android.view.View;

import app.task.TaskRunner;

import com.google.android.gms.tasks.Task;

import com.excel.spreadsheet.activities.MainActivity;

/*
 * Runnable for MainActivity:
 * mode 0 posts a TaskRunner to the UI thread, modes 1 and 2 switch the pro/ad views
 * by the "isExcelledProActive" preference, other modes start the pending action if one is set.
 */
	public final class MainActivityRunnable implements Runnable {

	public final int mode;
	public final MainActivity activity;  // activity reference for UI updates

	public MainActivityRunnable(MainActivity activity, int mode) {
	        this.mode = mode;
	        this.activity = activity;
	    }

	    @Override
	    public final void run() {
	        switch (mode) {
	            case 0: {
	            	MainActivity activity1 = activity;
				    // runOnUiThread runs the task at once when already on the UI thread, and
				    // queues it otherwise.
				    TaskRunner task =  new TaskRunner(this, 27);
				    activity1.runOnUiThread(task);
	                break;
	            }

	            case 1: {
	                MainActivity activity2 = activity;
	                
					MainActivity.refreshHeader(activity2);
	
	                // Mode 1 always shows proView; only adView and promoView depend on the
	                // preference.
	                activity2.viewHolder.proView.setVisibility(View.VISIBLE);
					if (activity2.prefs.getBoolean("isExcelledProActive")) {
					    activity2.viewHolder.adView.setVisibility(View.GONE);
						activity2.viewHolder.promoView.setVisibility(View.GONE);
					 } else {
					     // promoView is left as it was in the non-pro branch.
					     activity2.viewHolder.adView.setVisibility(View.VISIBLE);
					 }
	                activity2.refreshViews();
					activity2.refreshAds();

	                break;
	            }

	            case 2: {
	            	MainActivity activity3 = activity;
		            // Unlike mode 1, this mode hides proView when pro is not active.
		            if(activity3.prefs.getBoolean("isExcelledProActive")){//show excelled pro view
		                activity3.viewHolder.proView.setVisibility(View.VISIBLE);//show pro view
		                activity3.viewHolder.adView.setVisibility(View.GONE);
		                activity3.viewHolder.promoView.setVisibility(View.GONE);
		            }
		            else{

		                // The non-pro path shows adView and then starts the task.
		                activity3.viewHolder.proView.setVisibility(View.GONE);
		                activity3.viewHolder.adView.setVisibility(View.VISIBLE);
                        // request a task and attach the completion listener on the main thread, bound to this activity
                        Task task = activity3.reviewManager.requestReviewFlow();
                        MainActivityCallback listener = new MainActivityCallback(activity3, 1);
                        task.addOnCompleteListener(activity3, listener);
                        /* Left out: library code, see README (Task.addOnCompleteListener(Activity, ...), inlined; called above)
                        D3.p_2 callback = new D3.p_2(D3.l_2.a, listener);
                        task.b.O(callback);
                        D3.u_2.j(activity3).k(callback);
                        task.u();
                        */
		            }
	
	                break;
	            }
	            default: {
	                MainActivity activity4 = activity;
		            // This is true only for a non-empty name. pendingSheetName must not be null, or
		            // equalsIgnoreCase throws NullPointerException.
		            if (!activity4.pendingSheetName.equalsIgnoreCase("")){
		                activity4.startPendingAction();
		            }
	                break;
	            }
	        }
	    }
	}
