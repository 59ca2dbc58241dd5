package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which Google's repository serves and
 * Maven Central does not: the framework Activity does the work.
 */
public class AppCompatActivity extends Activity {
}
