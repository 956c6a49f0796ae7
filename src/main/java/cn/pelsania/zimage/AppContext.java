/*
 * Sets up the app once the process starts. onCreate stores the Application in a static field,
 * initialises ResourceUtils and passes HostActivity and PhotoEditFragment to
 * ClassRegistry.mapClass. It then registers the activity tracker for lifecycle callbacks and hands
 * the theme colour to ClassRegistry. The Companion reads that colour from the current theme
 * through getApp(), so getThemeColor only works once onCreate has set instance.
 */
package cn.pelsania.zimage;

import android.app.Application;
import android.content.res.TypedArray;

import app.R;
import app.photoedit.ui.PhotoEditFragment;
import app.tracker.ActivityTracker;
import app.ui.registry.ClassRegistry;
import app.util.ResourceUtils;

import com.github.pelsania.ui.activity.HostActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppContext extends Application {

    public static AppContext instance;
    public static final Companion Companion = new Companion(null);

    public static final AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the setThemeColor call below, since getThemeColor reaches the
        // Application through getApp(), which throws while instance is null.
        instance = this;
        ResourceUtils.init(this);
        ClassRegistry.INSTANCE.mapClass(HostActivity.class, PhotoEditFragment.class);
        registerActivityLifecycleCallbacks(ActivityTracker.Companion.getInstance());
        ClassRegistry.INSTANCE.setThemeColor(Companion.getThemeColor());
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        //返回主题色值
        public final int getThemeColor() {
            // A one-element attribute array, so the colour is read from index 0 of the styled
            // attributes.
            int[] attrs = {2130903040};
            TypedArray typedArray = getApp().obtainStyledAttributes(attrs);
            // Falls back to the theme_color resource when the current theme does not define the
            // attribute.
            int color = typedArray.getColor(0, ResourceUtils.getColor(R.color.theme_color));
            // TypedArray must be recycled after use; the colour has already been copied out.
            typedArray.recycle();
            return color;
        }

        public final AppContext getApp() {
            AppContext instance = AppContext.getInstance();
            // Before onCreate has run, instance is null, and this reports the uninitialised
            // property instead of returning null.
            if (instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sApp");
                throw null;
            }
            return instance;
        }
    }
}
