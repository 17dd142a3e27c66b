package androidx.appcompat.app;

/**
 * Stand-in for AndroidX appcompat's AppCompatActivity, which utilcode's UtilsTransActivity (the
 * screen behind PermissionUtils' requests) extends. The app is on the support library, whose
 * resources the served AndroidX appcompat redefines incompatibly, so the two can't be built
 * together: this is the support library's AppCompatActivity under the AndroidX name.
 */
public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
