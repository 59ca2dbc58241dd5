package android.support.v4.app;

/**
 * Stand-in for the support library's DialogFragment (not served on Maven Central): the framework
 * DialogFragment and its fragment manager do the work.
 */
public class DialogFragment extends android.app.DialogFragment {
}
