import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import lookup.LookupServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start in its host, Robolectric (README: `mvn -q test -Dtest=AppStart`): the lookup
 * stand-in server is started and the app pointed at it, then the manifest's launcher activity is
 * created, brought to the screen, and what its first screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = LookupServer.start(0)
        System.setProperty("product.lookup.base", "http://127.0.0.1:" + server.address.port)
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(launch.component!!.className) as Class<android.app.Activity>
            val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Screen: " + activityClass.simpleName + " - " + activity.title)
            printTexts(activity.window.decorView)
        } finally {
            server.stop(0)
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TabLayout) {
            val tabs = (0 until view.tabCount).map { view.getTabAt(it)!! }
            println("Tabs: " + tabs.joinToString(" | ") { (if (it.isSelected) "*" else "") + it.text })
            return
        }
        if (view is TextView && view.text.isNotEmpty()) println("Text: " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
