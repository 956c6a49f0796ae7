/*
 * Hosts one BaseFragment inside a layout built in code: a SquareView strip on top, kept as
 * mStatusView, and a FrameLayout with id 1 filling the rest. onCreate sets the status-bar window
 * flags and picks the argument Bundle from saved state, then intent extras, then an empty Bundle.
 * It then builds the layout and adds or reuses the fragment tagged "host_activity:tag". The
 * fragment class comes from the "param_class" extra or the ClassRegistry mapping, with plain
 * BaseFragment as the last fallback. Activity results, new intents and back presses are forwarded
 * to mHostFragment, and transition animations are always suppressed.
 */
package com.github.pelsania.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.registry.ClassRegistry;
import app.ui.fragment.BaseFragment;
import app.ui.widget2.SquareView;

public class HostActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public HostActivity() {
    }

    /**
     * Arguments chosen in onCreate; never null once onCreate has run, and handed to the fragment
     * as its arguments.
     */
    public Bundle mBundle;
    /**
     * Assigned in initFragment; the forwarding callbacks below dereference it, so they rely on
     * onCreate having completed.
     */
    public BaseFragment mHostFragment;
    /**
     * Starts as the SquareView made in initLayout; the setter only replaces this reference and
     * leaves the view in the layout.
     */
    public View mStatusView;

    public final void setMStatusView(View view) {
        this.mStatusView = view;
    }

    public final BaseFragment getMHostFragment() {
        return this.mHostFragment;
    }

    public final View getMStatusView() {
        return this.mStatusView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after super, for every request code, so the fragment sees results even for
        // requests it did not start itself.
        this.mHostFragment.dispatchActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        boolean notHandled;
        FragmentManager fm = getSupportFragmentManager();
        // When backStackCount is above zero, the fragment of entry backStackCount - 1 decides. If
        // its onBackPressed() is true, the press is consumed; otherwise fm.popBackStack() runs.
        // super is never called in this branch, and that fragment must be a BaseFragment or the
        // cast throws.
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount > 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(backStackCount - 1);
            // The lookup treats the back-stack entry name as the fragment tag, so back-stack
            // entries must be added with matching name and tag.
            Fragment topFragment = fm.findFragmentByTag(entry.getName());
            notHandled = !((BaseFragment) topFragment).onBackPressed();
            if (!notHandled) {
                return;
            }
            fm.popBackStack();
            return;
        }
        // When backStackCount is zero, the default back handling runs only if the host fragment
        // reports false.
        BaseFragment hostFragment = mHostFragment;
        notHandled = !hostFragment.onBackPressed();
        if (notHandled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The configured theme is applied only to HostActivity itself, not to subclasses
        if (ClassRegistry.INSTANCE.getThemeResId() != 0 && HostActivity.class.getName().equals(getClass().getName())) {
            setTheme(ClassRegistry.INSTANCE.getThemeResId());
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // From M on, content is laid out under a transparent status bar that the window draws
        // itself; from KitKat to below M a translucent status flag is used; earlier versions get
        // no change.
        if (sdkInt >= Build.VERSION_CODES.M) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // setTheme and the window flags come before super.onCreate and before any view is created,
        // so they take effect for this window.
        super.onCreate(bundle);
        Bundle extras;
        // On re-creation the restored state bundle is used in place of the intent extras.
        if (bundle == null) {
            extras = getIntent().getExtras();
        } else {
            extras = bundle;
        }
        // The empty fallback keeps mBundle non-null for the getSerializable call in initFragment.
        if (extras == null) {
            extras = new Bundle();
        }
        mBundle = extras;
        // initLayout must run first, because the transaction in initFragment targets container id
        // 1, which only exists after initLayout.
        initLayout();
        initFragment();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.mHostFragment.onNewIntent(intent);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animations are requested, 0 and 0 are passed, so screen changes run with no
        // animation.
        super.overridePendingTransition(0, 0);
    }

    public final Fragment initFragment() {
        // After re-creation the FragmentManager has already restored the fragment under this tag,
        // so reusing it avoids adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("host_activity:tag");
        if (fragment == null) {
            // The extra is cast to Class, so any other serializable value under "param_class"
            // throws ClassCastException.
            Class cls = (Class) mBundle.getSerializable("param_class");
            if (cls == null) {
                cls = ClassRegistry.INSTANCE.getMappedClass(HostActivity.class);
            }
            if (cls != null) {
                // Built by reflection with mBundle as its arguments, so the class needs a public
                // no-argument constructor.
                fragment = Fragment.instantiate(this, cls.getName(), mBundle);
            }
            if (fragment == null) {
                fragment = new BaseFragment();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Container id 1 is the FrameLayout created in initLayout
            transaction.add(1, fragment, "host_activity:tag");
            // commit is asynchronous: the fragment is attached later, but mHostFragment is set
            // before this method returns.
            transaction.commit();
        }
        // Whatever was found or created must be a BaseFragment, so any class given through
        // "param_class" or the registry must extend it.
        mHostFragment = (BaseFragment) fragment;

        return fragment;
    }

    // 初始化版面
    public final void initLayout() {
        LinearLayout mainLinearLayout = new LinearLayout(this);
        // Vertical order puts the status strip above the fragment container.
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        SquareView squareView = new SquareView(this);
        squareView.setBackgroundColor(ClassRegistry.INSTANCE.getThemeColor());
        mainLinearLayout.addView(squareView);
        mStatusView = squareView;
        FrameLayout hostFrameLayout = new FrameLayout(this);
        // Same container id as used by the fragment transaction in initFragment
        hostFrameLayout.setId(1);
        // MATCH_PARENT height gives the container all the space left below the status strip.
        hostFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLinearLayout.addView(hostFrameLayout);
        setContentView(mainLinearLayout);
    }

    public static final class Companion {
        public Companion() {
        }

    }
}
