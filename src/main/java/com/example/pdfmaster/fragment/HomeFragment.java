/*
 * Home screen with nine tool cards bound by ButterKnife, each using this fragment as its single
 * click listener. A click picks a new tool fragment by view id, sets the activity's title bar text
 * to match, and swaps the new fragment into the activity's R.id.content container. Once the view
 * exists, the help card's label changes to a new-message string when
 * FragmentManagement.getInstance().isHasnewmsg() returns true.
 */
package com.example.pdfmaster.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.pdfmaster.R;
import com.example.pdfmaster.model.CardView;

public class HomeFragment extends Fragment implements View.OnClickListener {



    @BindView(R.id.images_to_pdf)
    CardView imagesToPdf;
    @BindView(R.id.pdf_to_images)
    CardView mPdfToImages;
    @BindView(R.id.water_to_pdf)
    CardView water_to_pdf;
    @BindView(R.id.text_to_pdf)
    CardView text_to_pdf;
    @BindView(R.id.merge_pdf)
    CardView mergePdf;
    @BindView(R.id.split_pdf)
    CardView splitPdf;
    @BindView(R.id.compress_pdf)
    CardView compresspdf;
    @BindView(R.id.help)
    CardView mHelp;
    @BindView(R.id.persion)
    CardView mPersion;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding fills the @BindView fields through HomeFragment_ViewBinding, so it has to come
        // before the setOnClickListener calls below, which would otherwise hit null fields.
        ButterKnife.bind(this,view);

        imagesToPdf.setOnClickListener(this);
        mPdfToImages.setOnClickListener(this);
        water_to_pdf.setOnClickListener(this);
        text_to_pdf.setOnClickListener(this);
        mergePdf.setOnClickListener(this);
        splitPdf.setOnClickListener(this);
        compresspdf.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mPersion.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked here because onCreateView has already bound mHelp, which SyncMsg writes to.
        if(FragmentManagement.getInstance().isHasnewmsg()){
            SyncMsg();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The title bar is looked up in the host activity's layout, not this fragment's, so the
        // activity must contain R.id.titlebar_text or the setText calls below throw a
        // NullPointerException.
        TextView titlebar_text= getActivity().findViewById(R.id.titlebar_text);
        switch (view.getId()) {
            case R.id.images_to_pdf:
                fragment = new ImageToPdfFragment();
                titlebar_text.setText(R.string.images_to_pdf);
                break;
            case R.id.pdf_to_images:
                fragment = new PdfToImageFragment();
                titlebar_text.setText(R.string.pdf_to_images);
                break;
            case R.id.water_to_pdf:
                fragment = new WaterToPdfFragment();
                titlebar_text.setText(R.string.add_watermark);
                break;
            case R.id.text_to_pdf:
                fragment = new TextToPdfFragment();
                titlebar_text.setText(R.string.word_to_pdf);
                break;
            case R.id.merge_pdf:
                fragment = new MergeFilesFragment();
                titlebar_text.setText(R.string.merge_pdf);
                break;
            case R.id.split_pdf:
                fragment = new SplitFilesFragment();
                titlebar_text.setText(R.string.split_pdf);
                break;
            case R.id.compress_pdf:
                fragment = new CompressFragment();
                titlebar_text.setText(R.string.comtress_pdf);
                break;
            case R.id.help:
                fragment = new HelpFragment();
                titlebar_text.setText(R.string.help);
                break;
            case R.id.persion:
                fragment = new PersonFragment();
                titlebar_text.setText(R.string.person);
                break;


        }

        // An id missing from the switch leaves fragment null, so the click does nothing.
        if (fragment != null && fragmentManager != null) {
            try {
                // replace swaps out this fragment without addToBackStack, so the transaction is
                // not recorded on the back stack; any exception from commit is printed and
                // dropped.
                fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the new-message string on the help card through CardView.getText(); it needs mHelp
     * bound, so calling it before onCreateView fails.
     */
    public void SyncMsg(){
        mHelp.getText().setText(R.string.newmsg);
    }


}
