/*
 * newInstance puts the two resource ids into the arguments. onCreateView inflates the page, binds
 * its views and applies those ids, and onDestroyView releases the bindings. A tap on close calls
 * onClose on the hosting activity.
 */
package com.cynerix.android.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynerix.android.R;

/**
 * One tutorial page: a guide image and its intro text. The close control hands over to the hosting
 * activity, which must implement UserGuideCallbacks.
 */
public class UserGuideFragment extends Fragment {

    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE = "image";

    public interface UserGuideCallbacks {
        void onClose();
    }

    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.text)
    TextView mText;

    /**
     * Keeping the ids in the arguments rather than in fields lets the page be rebuilt with the
     * same content when the system recreates the fragment.
     */
    public static UserGuideFragment newInstance(int descriptionResId, int imageResId) {
        UserGuideFragment fragment = new UserGuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DESCRIPTION, descriptionResId);
        args.putInt(ARG_IMAGE, imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_guide, container, false);
        ButterKnife.bind(this, view);
        // A page created without newInstance has no arguments, and getArguments() returns null
        // here.
        mImage.setImageResource(getArguments().getInt(ARG_IMAGE));
        mText.setText(getArguments().getInt(ARG_DESCRIPTION));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The cast fails with ClassCastException if the hosting activity does not implement
     * UserGuideCallbacks.
     */
    @OnClick(R.id.btnClose)
    public void onCloseClick() {
        ((UserGuideCallbacks) getActivity()).onClose();
    }

}
