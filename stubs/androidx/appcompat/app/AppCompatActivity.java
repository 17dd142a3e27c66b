package androidx.appcompat.app;

/**
 * Stand-in for AndroidX appcompat's AppCompatActivity, which utilcode's UtilsTransActivity (the
 * screen behind PermissionUtils' requests) extends. The app is on the support library: with its
 * resources, AndroidX appcompat's own activity fails to build its window (the layouts name the
 * support library's views), so this is the support library's AppCompatActivity under the AndroidX
 * name. It takes the place of that one class of the AndroidX appcompat on the class path.
 */
public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
