/*
 * Intro-screen slide fragment that shows one image, a title and an HTML-formatted description,
 * each given as a resource id. newInstance stores the three ids in the fragment arguments, and
 * onCreateView reads them back to fill the inflated layout, so a slide expects to be built through
 * newInstance.
 */
package br.com.pelmedor.bovitech.view.custom;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;

public class CustomSlide extends SlideFragment {
    private static final String EXTRA_IMAGE = "image";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DESCRIPTION = "description";

    public static CustomSlide newInstance(int image, int title, int description) {
        CustomSlide slide = new CustomSlide();

        // Ids go into the arguments Bundle rather than fields so the framework can hand them back
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(EXTRA_IMAGE, image);
        args.putInt(EXTRA_TITLE, title);
        args.putInt(EXTRA_DESCRIPTION, description);

        slide.setArguments(args);

        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_slide, container, false);

        ImageView imageView = view.findViewById(R.id.image_slide);
        TextView txtTitle = view.findViewById(R.id.txt_title_slide);
        TextView txtDescription = view.findViewById(R.id.txt_description_slide);

        int image = getArguments().getInt(EXTRA_IMAGE);
        int title = getArguments().getInt(EXTRA_TITLE);
        int description = getArguments().getInt(EXTRA_DESCRIPTION);

        imageView.setImageDrawable(getActivity().getDrawable(image));
        txtTitle.setText(getActivity().getString(title));
        // Html.fromHtml turns markup in the description string into styled text, while the title
        // is set as plain text.
        txtDescription.setText(Html.fromHtml(getActivity().getString(description)));

        return view;
    }

    @Override
    public int backgroundColor() {
        return R.color.color_palha;
    }

    @Override
    public int buttonsColor() {
        return R.color.colorPrimary;
    }

}
