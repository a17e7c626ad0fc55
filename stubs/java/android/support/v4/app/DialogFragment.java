// Stand-in for the support library's android.support.v4.app.DialogFragment: the framework's own DialogFragment.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.beginTransaction(), tag);
    }
}
