/*
 * Shows one of two external guide pages, choosing the image and the action button's visibility
 * from an index passed in the fragment arguments.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melrato.keyboard.R;

import app.common.util.log.ExceptionLogger;
import app.keyboard.SettingKeys;

public class ExternalGuideFragment extends Fragment {
    public int guideIndex = 0;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only once; later calls return the same cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide_external, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (null != bundle) {
                // If there are no arguments or the key is missing, the index stays at 0, the first
                // page.
                guideIndex = bundle.getInt(SettingKeys.keys[11], 0);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(), "");
        }
        // Runs in its own try block, so a failed argument read still sets up the views.
        try {
            ((ImageView) rootView.findViewById(R.id.iv_thumbnail)).setImageResource(guideIndex == 0 ? R.drawable.guide_external1 : R.drawable.guide_external2);
            Button button = (Button) rootView.findViewById(R.id.btn_action);
            // Index 0 shows the first image with the button hidden, and index 1 shows the second
            // image with the button visible; any other index also gets the second image but no
            // button.
            button.setVisibility(guideIndex == 1 ? View.VISIBLE : View.GONE);
            // The listener is attached even while the button is hidden.
            button.setOnClickListener(new ExternalGuideClickListener(this));
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(), "");
        }
    }
}
