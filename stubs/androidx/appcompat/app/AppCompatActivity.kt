// Stand-in for androidx's AppCompatActivity: a plain Activity.
package androidx.appcompat.app

/**
 * Adds nothing to Activity, unlike the real AppCompatActivity.
 */
open class AppCompatActivity : android.app.Activity()
