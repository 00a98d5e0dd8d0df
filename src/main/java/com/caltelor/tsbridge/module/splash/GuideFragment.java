/*
 * Shows one guide image: newInstance stores a drawable id under "resource" in the arguments, and
 * onCreateView inflates a layout whose root is cast to ImageView. onViewCreated then sets that id
 * as the image's background.
 */
package com.caltelor.tsbridge.module.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltelor.tsbridge.R;

public class GuideFragment extends Fragment {

    ImageView mImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the layout root to be an ImageView; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        mImageView = (ImageView) inflater.inflate(R.layout.fragment_guide, container, false);
        return mImageView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Relies on arguments set by newInstance; a fragment made without them gets null from
        // getArguments.
        int id = getArguments().getInt("resource");
        mImageView.setBackgroundResource(id);
    }

    public static GuideFragment newInstance(int img) {
        Bundle bundle = new Bundle();
        GuideFragment fragment = new GuideFragment();
        bundle.putInt("resource", img);
        fragment.setArguments(bundle);
        return fragment;
    }

}
