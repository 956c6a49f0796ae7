/*
 * Settings screen for saved images. It shows the folder used by the pre-Android-10 save path and
 * the current JPEG quality, and lets the user pick 70, 80, 90 or 100 from a popup list. The choice
 * is stored with SpConfig under the key from Settings, the same key ImageSaver reads, and the
 * row's text is refreshed at once. Views are found through findCachedView, which memoizes
 * findViewById per id in viewCache until onDestroyView clears it.
 */
package app.photoedit.ui;

import android.os.Environment;
import android.view.View;

import app.resource.ids.ResourceIds;
import app.resource.ids.Settings;

import com.github.pelsania.ui.widget.SettingItemLayout;
import com.github.pelsania.ui.widget.twidget.TTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;

import app.R;
import app.annotation.Subscribe;
import app.ext.view.ViewKt;
import app.ui.popup.ListPopupDialog;
import app.ui.fragment.BaseFragment;
import app.util.ResourceUtils;
import app.util.SpConfig;

@Subscribe(
        value = R.layout.fragment_quality
)
public final class QualityFragment extends BaseFragment {

    /**
     * Lookups are cached per id. When getView() is null, this returns null and caches nothing. A
     * null findViewById result is stored, but get then returns null, so that id is looked up again
     * next time.
     */
    public View findCachedView(int id) {
        // The map is created on first use, so clearCache() has to allow for it still being null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key.
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            } else {
                cachedView = view.findViewById(id);
                this.viewCache.put(id, cachedView);
                return cachedView;
            }
        } else {
            return cachedView;
        }
    }

    /**
     * Maps a view id to the View found in the current view hierarchy. It must be emptied when that
     * hierarchy is destroyed, or views from the old hierarchy would be returned.
     */
    public HashMap viewCache;

    /**
     * Expects a value from the popup list. After storing it, this updates the quality row so the
     * text shown matches what ImageSaver will use.
     */
    public final void saveQuality(int quality) {
        SpConfig.putInt(Settings.INSTANCE.getImageQualityKey(), quality);
        ((SettingItemLayout) this.findCachedView(ResourceIds.layout_image_quality)).setRightText(String.valueOf(quality));
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // checkNotNullExpressionValue throws if the title view is missing or getView() is null.
        TTextView tvTitle = (TTextView)this.findCachedView(ResourceIds.tv_title);
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tv_title");
        ViewKt.click(tvTitle, new Function1() {
            @Override
            public Object invoke(Object arg) {
                    onClick((View)arg);
                    return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The first title handler finishes the host activity directly.
                getHostActivity().finish();
            }
        });
        // This is the folder ImageSaver writes to before Android 10. On newer versions the
        // MediaStore relative path is also Pictures plus the app name.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                String.valueOf(ResourceUtils.getString(R.string.app_name)));
        ((SettingItemLayout)this.findCachedView(ResourceIds.layout_save_path)).setSubText(dir.getAbsolutePath());
        // The default of 80 matches ImageSaver, so before any choice is made the row shows the
        // quality that is actually used.
        int quality = SpConfig.getInt(Settings.INSTANCE.getImageQualityKey(), 80);
        ((SettingItemLayout)this.findCachedView(ResourceIds.layout_image_quality)).setRightText(String.valueOf(quality));
        SettingItemLayout qualityRow = (SettingItemLayout)this.findCachedView(ResourceIds.layout_image_quality);
        Intrinsics.checkNotNullExpressionValue(qualityRow, "layout_image_quality");
        ViewKt.click(qualityRow, new Function1() {
            @Override
            public Object invoke(Object arg) {
                    onClick((View)arg);
                    return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ListPopupDialog popup = new ListPopupDialog(QualityFragment.this.getHostActivity());
                // The labels and the qualities array below are parallel: picking index 2 shows
                // "90" and saves 90.
                popup.showItems(new String[]{"70", "80", "90", "100"}, new ListPopupDialog.ItemClickListener() {
                    @Override
                    public final void onItemClick(int index) {
                        Integer[] qualities = new Integer[]{70, 80, 90, 100};
                        // Auto-unboxing turns the Integer into the int that saveQuality expects.
                        QualityFragment.this.saveQuality(qualities[index]);
                    }
                });
                popup.show();
            }
        });
        // tv_title is looked up again, this time served from viewCache, and given another click
        // handler that calls finishActivity().
        tvTitle = (TTextView)this.findCachedView(ResourceIds.tv_title);
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tv_title");
        ViewKt.click(tvTitle, new Function1() {
            @Override
            public Object invoke(Object arg) {
                    onClick((View)arg);
                    return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                QualityFragment.this.finishActivity();
            }
        });
    }

    @Override
    public void clearCache() {
        // The null check covers a view that was destroyed before any lookup created the map.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(), so later lookups go back to getView() instead of
        // returning previously cached views.
        this.clearCache();
    }
}
