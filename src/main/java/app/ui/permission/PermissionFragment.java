/*
 * Checks a set of runtime permissions and asks for any that are missing before running a task.
 * checkAndRequest lets the caller configure the fragment. It then runs the task at once, or adds
 * the fragment as a child of mParent so onInitView shows a rationale dialog. The dialog's button
 * requests the missing permissions with code 100. That result runs the task, removes the fragment,
 * or opens the app settings page with code 101, whose return re-checks and calls the task or the
 * cancel listener.
 */
package app.ui.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tracker.ActivityTracker;
import app.logging.Logger;
import app.ui.fragment.BaseFragment;
import app.util.MainThreadPoster;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;

import com.github.pelsania.ui.activity.HostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionFragment extends BaseFragment {

   static {
      new PermissionFragment.Companion(null);
   }

   /**
    * Supplies the child fragment manager this fragment is added to and the activity used for
    * permission checks; only the Context constructor sets it, so it is null after the no-argument
    * constructor.
    */
   public Fragment mParent;

   public String message = "应用需要使用存储权限, 请允许使用!";
   public ArrayList<String> requestedPermissions = new ArrayList<>();
   public ArrayList<String> missingPermissions = new ArrayList<>();
   public Function0<Unit> task;
   public Function0<Unit> cancelListener;

   public HashMap viewCache;

   public MaterialDialog dialog;

   public final void setTask(Function0<Unit> task) {
      this.task = task;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final void addPermission(String permission) {
      this.requestedPermissions.add(permission);
   }

   /**
    * func runs first so it can set the task, message and permissions before the check. With two
    * permissions of which one is denied, missingPermissions holds that one and the fragment is
    * added under the tag; with none missing the task runs and nothing is added.
    */
   public final PermissionFragment checkAndRequest(Function1<? super PermissionFragment, Unit> func) {
      func.invoke(this);
      this.refreshMissingPermissions();
      if (this.missingPermissions.size() > 0) {
         FragmentTransaction t = this.mParent.getChildFragmentManager().beginTransaction();
         t.add(this, "permission_tag");
         t.commit();
      } else {
         this.invokeTask();
      }

      return this;
   }

   @Override
   public void onInitView() {
      super.onInitView();
      if (this.mParent == null) {
         // Without a parent there is nothing to request from: remove this fragment on the main thread
         final class RemoveFragmentAction implements Function0<Unit> {
            @Override
            public Unit invoke() {
               removeFragment();
               return Unit.INSTANCE;
            }
         }
         MainThreadPoster.INSTANCE.post(new RemoveFragmentAction());
      } else if (ActivityTracker.Companion.getInstance().getTopActivity() != null) {
         this.showRationaleDialog();
      }

   }

   @Override
   public boolean onBackPressed() {
      return true;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 100) {
         // Empty arrays, as Android delivers for an interrupted request, change nothing and leave
         // the fragment attached.
         if (permissions.length != 0 && grantResults.length != 0) {
            boolean allGranted = true;
            int index = 0;
            // The system is asked only while showRationale is still true, so one denied permission
            // it will no longer explain makes it false for good; grants {GRANTED, DENIED} with no
            // rationale for the second end with both flags false.
            boolean showRationale = true;

            for (int grant : grantResults) {
               if (grant != PackageManager.PERMISSION_GRANTED) {
                  if (showRationale) {
                     showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this.getHostActivity(), permissions[index]);
                  }

                  allGranted = false;
               }

               index++;
            }

            if (allGranted) {
               this.invokeTask();
            } else if (!showRationale) {
               // No rationale to show any more: let the user grant it in the app settings
               this.openAppSettings(this.getHostActivity());
               // Returning keeps the fragment attached so the code 101 result can still reach
               // onActivityResult.
               return;
            }

            // Reached after the task has run, or when a denial may still be explained; in that
            // case neither the task nor the cancel listener is called.
            this.removeFragment();
         }

      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Logger.info("on host activity result, resultCode = %d", resultCode);
      // Only openAppSettings uses 101; the result code is only logged because the permissions are
      // checked again directly.
      if (requestCode == 101) {
         this.refreshMissingPermissions();
         if (this.missingPermissions.size() > 0) {
            this.invokeOnCancel();
         } else {
            this.invokeTask();
         }

      }
   }

   @Override
   public void clearCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCache();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      MaterialDialog currentDialog = this.dialog;
      if (currentDialog != null) {
         currentDialog.dismiss();
      }

   }

   public final void refreshMissingPermissions() {
      // Cleared first so repeated checks leave no stale or duplicate entries; mParent must be
      // attached to an activity, which is the context for each check.
      this.missingPermissions.clear();

      for (String perm : this.requestedPermissions) {
         FragmentActivity host = this.mParent.getActivity();
         if (ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED) {
            this.missingPermissions.add(perm);
         }
      }

   }

   public final void openAppSettings(Context context) {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      // Opens this package's details page in system settings. It is started with request code 101
      // from this fragment, so the result comes back to its own onActivityResult.
      intent.setData(Uri.parse(("package:" + context.getPackageName())));
      this.startActivityForResult(intent, 101);
   }

   public final void invokeOnCancel() {
      Function0<Unit> listener = this.cancelListener;
      if (listener != null) {
         listener.invoke();
      }
   }

   public final void invokeTask() {
      Function0<Unit> currentTask = this.task;
      if (currentTask != null) {
         currentTask.invoke();
      }
   }

   public final void removeFragment() {
      // Without an attached fragment manager the removal does nothing.
      FragmentManager manager = this.getFragmentManager();
      if (manager != null) {
         FragmentTransaction transaction = manager.beginTransaction();
         if (transaction != null) {
            transaction.remove(this);
            transaction.commit();
         }
      }
   }

   public final void showRationaleDialog() {
      // Kept in the dialog field so onDestroy can dismiss it.
      MaterialDialog rationaleDialog = new MaterialDialog(this.getHostActivity(), ModalDialog.INSTANCE);
      rationaleDialog.message(null, this.message, null);
      // cancel
      DialogCallbackExtKt.onCancel(rationaleDialog, new Function1<MaterialDialog, Unit>() {
         @Override
         public Unit invoke(MaterialDialog it) {
            // Cancelling ends the flow without requesting anything: the fragment goes and the
            // cancel listener, if set, runs.
            removeFragment();
            invokeOnCancel();
            return Unit.INSTANCE;
         }
      });
      // ok
      rationaleDialog.positiveButton(null, "确定", new Function1<MaterialDialog, Unit>() {
         @Override
         public Unit invoke(MaterialDialog it) {
            // The answer comes back to onRequestPermissionsResult with code 100.
            String[] permissions = new String[missingPermissions.size()];
            missingPermissions.toArray(permissions);
            requestPermissions(permissions, 100);
            return Unit.INSTANCE;
         }
      });
      rationaleDialog.show();
      this.dialog = rationaleDialog;
   }

   public PermissionFragment() {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * context must be the HostActivity, or the cast fails; its host fragment becomes mParent.
    */
   public PermissionFragment(Context context) {
      this.mParent = ((HostActivity) context).getMHostFragment();
   }

}
