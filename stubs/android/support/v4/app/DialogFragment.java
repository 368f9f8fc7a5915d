// Stands in for the support library's DialogFragment: the framework's, through the support Fragment.
package android.support.v4.app;

public class DialogFragment extends Fragment {
}
