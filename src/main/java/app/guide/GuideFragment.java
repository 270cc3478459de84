/*
 * Shows one page of a five-step guide, choosing the image, the button's visibility and the
 * button's label from an index in the fragment arguments, and wires the button to a
 * GuideClickListener.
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

public class GuideFragment extends Fragment {
    public View rootView;
    public int guideIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout once and returns the cached view on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide, container, false);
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
            ((ImageView) rootView.findViewById(R.id.iv_thumbnail)).setImageResource(guideIndex == 0 ? R.drawable.guide1 : guideIndex == 1 ? R.drawable.guide2 : guideIndex == 2 ? R.drawable.guide3 : guideIndex == 3 ? R.drawable.guide4 : R.drawable.guide5);
            // Indexes 0 to 3 map to the first four images, and any other value, negatives
            // included, maps to the fifth; the button shows only for indexes 2, 3 and 4.
            Button button = (Button) rootView.findViewById(R.id.btn_action);
            button.setVisibility(guideIndex == 2 || guideIndex == 3 || guideIndex == 4 ? View.VISIBLE : View.GONE);
            // The label is enable at 2, activate at 3 and start for every other index; because the
            // button is hidden elsewhere, start is only seen at 4.
            button.setText(guideIndex == 2 ? getString(R.string.enable) : guideIndex == 3 ? getString(R.string.activate) : getString(R.string.start));
            button.setOnClickListener(new GuideClickListener(this));
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(), "");
        }
    }
}
