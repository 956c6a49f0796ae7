/*
 * A fragment base whose onCreate reads the Subscribe annotation into config, binds the hosting
 * HostActivity and registers with EventBus when the event flag is set. onCreateView then inflates
 * the annotation's layout, and onInitView runs later from onActivityCreated. savedState carries
 * either the arguments or the restored state and is written back on save, so it survives
 * recreation. The companion start packs a fragment class and its arguments into an Intent for
 * HostActivity. config, layoutId and hostActivity are ready only after onCreate.
 */
package app.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.annotation.ClassAnnotationResolver
import app.annotation.Subscribe
import com.github.pelsania.ui.activity.HostActivity
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.HashMap

/**
 * Hosted only by HostActivity. The layout and EventBus registration come from the Subscribe
 * annotation found on the class.
 */
open class BaseFragment : Fragment() {
    /**
     * Null until onCreate resolves it, and stays null for classes without the annotation.
     */
    var config: Subscribe? = null
    lateinit var hostActivity: HostActivity
        private set
    /**
     * The same Bundle object is saved, so entries put into it before saving also survive
     * recreation. A null savedState is saved as null and restores as null.
     */
    var savedState: Bundle? = null
    private lateinit var mRootView: View
    /**
     * Emptied on every onDestroyView, while the map object itself stays.
     */
    var cache: HashMap<*, *>? = null
    override fun onDestroy() {
        super.onDestroy()
        if (config != null && config!!.event) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without a layout id, a placeholder TextView shows the class name.
        mRootView = if (layoutId != 0) {
            inflater.inflate(
                layoutId,
                container,
                false
            )
        } else {
            TextView(activity).apply {
                text = this@BaseFragment::class.java.name
            }
        }
        return mRootView
    }

    /**
     * Reads from the root made in onCreateView; calling it before then throws, since mRootView is
     * lateinit.
     */
    fun <T : View> findViewById(id: Int): T = mRootView.findViewById<T>(id)

    open fun onInitView() {}
    /**
     * Subclasses can override this to skip the annotation, and 0 selects the placeholder view.
     */
    open val layoutId: Int
        get() = if (config != null) {
            this.config!!.value
        } else {
            0
        }

    /**
     * Uses hostActivity, so it works only after onCreate.
     */
    fun startHostActivity(clazz: Class<*>, vararg args: Serializable) {
        start(hostActivity, clazz, *args)
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Every child fragment must be a BaseFragment, or the cast throws.
     */
    open fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /**
         * 执行子Fragment的
         */
        for (item in childFragmentManager.fragments)
            (item as BaseFragment).dispatchActivityResult(requestCode, resultCode, data)

    }

    open fun onNewIntent(intent: Intent) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the activity exists, after onCreateView.
        onInitView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored state wins over arguments. After a restore this is the state that
        // onSaveInstanceState kept under host_fragment:state.
        savedState = if (savedInstanceState != null)
            savedInstanceState.getBundle("host_fragment:state") else arguments
        // Throws if the hosting activity is not a HostActivity.
        hostActivity = activity as HostActivity
        config = ClassAnnotationResolver.findAnnotation(this)
        // Paired with unregister in onDestroy. Both check the same event flag.
        if (config != null && config!!.event) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("host_fragment:state", savedState)
    }

    open fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    fun finishActivity() {
        hostActivity.finish()
    }

    companion object {
        /**
         * Args may be null here, unlike in startHostActivity.
         */
        fun start(context: Context, clazz: Class<*>, vararg args: Serializable?) {
            val intent = Intent(context, HostActivity::class.java)
            // The Class object travels as a Serializable extra.
            intent.putExtra("param_class", clazz)
            // arguments are stored as param_p1, param_p2, ...
            var i = 0
           // Numbering starts at 1, so three args give param_p1, param_p2 and param_p3. A null arg
           // still takes its number.
           for(serializable in args){
                intent.putExtra("param_p${++i}",serializable)
            }
            context.startActivity(intent)
        }
    }
}
