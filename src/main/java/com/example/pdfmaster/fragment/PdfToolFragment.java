/*
 * Serves as the template for the tool screens. A subclass supplies work() and getConsumeNumber(),
 * and may override onPdfChosen. A path arrives either from the picker result or from a tap in the
 * file sheet. It is checked for a .pdf ending and handed to onPdfChosen, which by default resets
 * the view, stores mPath and runs startWork. On success the output is listed and previewed and
 * Save is enabled. Save asks DataCollectionCenter, then either moves the files under a typed name
 * or switches to the account screen.
 */
package com.example.pdfmaster.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.example.pdfmaster.R;
import com.example.pdfmaster.adapter.MergeFilesAdapter;
import com.example.pdfmaster.model.DataCollectionCenter;
import com.example.pdfmaster.util.BottomSheetCallback;
import com.example.pdfmaster.util.BottomSheetUtils;
import com.example.pdfmaster.util.CommonCodeUtils;
import com.example.pdfmaster.util.Constants;
import com.example.pdfmaster.util.DialogUtils;
import com.example.pdfmaster.util.FileUtils;
import com.example.pdfmaster.util.PermissionsUtils;
import com.example.pdfmaster.util.PopulateBottomSheetList;
import com.example.pdfmaster.util.StringUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;

/**
 * The merge, split and compress screens: PDFs are chosen from the file sheet or the chooser, worked
 * on in the background behind the progress dialog into the app's working pdf folder, shown, and
 * moved into the storage folder by Save, through the payment gate, under the name typed.
 */
public abstract class PdfToolFragment extends Fragment implements PopulateBottomSheetList.BottomSheetPopulate,
        MergeFilesAdapter.OnClickListener, DataCollectionCenter.ConsumeInterface {

    @BindView(R.id.lottie_progress)
    LottieAnimationView mLottieProgress;
    @BindView(R.id.bottom_sheet)
    LinearLayout mLayoutBottomSheet;
    @BindView(R.id.upArrow)
    ImageView mUpArrow;
    @BindView(R.id.selectFile)
    Button mSelectFile;
    @BindView(R.id.saveFile)
    Button mSaveFile;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.recyclerViewFiles)
    RecyclerView mRecyclerViewFiles;
    @BindView(R.id.pdfView)
    PDFView mpdfView;
    @BindView(R.id.filesText)
    TextView mFilesText;

    /**
     * Set in onAttach, so it is ready by onCreateView. It serves as the context for the helpers,
     * the dialog and the toasts.
     */
    Activity mActivity;
    private FileUtils mFileUtils;
    private BottomSheetBehavior mSheetBehavior;
    private BottomSheetUtils mBottomSheetUtils;
    private MaterialDialog mMaterialDialog;
    /**
     * Holds the paths from the last successful work(). It is null before that and after resetView,
     * and save() reads it.
     */
    private ArrayList<String> mOutputFilePaths;
    /**
     * The chosen input, read by work() on the background thread. It is written by onPdfChosen
     * before startWork runs.
     */
    String mPath;

    /** The feature number that Save asks the payment gate for. */
    abstract int getConsumeNumber();

    /** Takes a chosen PDF: the work starts on it. */
    void onPdfChosen(String path) {
        // The view is reset first, so the previous result can no longer be saved once a new input
        // is taken.
        resetView();
        mPath = path;
        startWork();
    }

    /** Runs in the background: the PDFs made. */
    abstract ArrayList<String> work() throws Exception;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_tool, container, false);
        ButterKnife.bind(this, view);
        // The behaviour comes from the bound sheet layout, so this step must follow
        // ButterKnife.bind.
        mSheetBehavior = BottomSheetBehavior.from(mLayoutBottomSheet);
        // isAdded() is read once, here, and the callback keeps that value.
        mSheetBehavior.setBottomSheetCallback(new BottomSheetCallback(mUpArrow, isAdded()));
        mLottieProgress.setVisibility(View.VISIBLE);
        mFileUtils = new FileUtils(mActivity);
        mBottomSheetUtils = new BottomSheetUtils(mActivity);
        // The paths come back through onPopulate, which fills the sheet's list.
        mBottomSheetUtils.populateBottomSheetWithPDFs(this);
        resetView();
        // Asks for the write permissions each time the view is created, with request code 1.
        PermissionsUtils.getInstance().requestRuntimePermissions(this, Constants.WRITE_PERMISSIONS, 1);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Temporary files are deleted when the fragment is destroyed, not when its view is.
        FileUtils.DeleteTempFile(mActivity);
    }

    @OnClick(R.id.viewFiles)
    void onViewFilesClick() {
        mBottomSheetUtils.showHideSheet(mSheetBehavior);
    }

    @OnClick(R.id.selectFile)
    void showFileChooser() {
        // Request code 10 is the only one onActivityResult accepts.
        startActivityForResult(mFileUtils.getFileChooser(), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only the data and its "path" extra decide. Any other request,
        // missing data or a missing extra is ignored.
        if (requestCode == 10 && data != null && data.getStringExtra("path") != null)
            choose(data.getStringExtra("path"));
    }

    @Override
    public void onItemClick(String path) {
        // The sheet is collapsed before the choice is handled, so the screen behind it shows.
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        choose(path);
    }

    private void choose(String path) {
        String name = FileUtils.getFileName(path);
        // A null name passes this check and the path goes on. The test is case-sensitive, so
        // "A.PDF" is refused.
        if (name != null && !name.endsWith(".pdf")) {
            Toast.makeText(getContext(), R.string.need_chose_pdf, Toast.LENGTH_SHORT).show();
            return;
        }
        onPdfChosen(path);
    }

    String getWorkFolder() {
        return StringUtils.getInstance().getDefaultExternalLocation(mActivity, "pdf");
    }

    /**
     * Runs work() behind the progress dialog, then shows the PDFs made, the first one previewed.
     */
    void startWork() {
        // The dialog is kept in a field so that onPostExecute can dismiss it.
        mMaterialDialog = DialogUtils.getInstance().createCustomAnimationDialog(mActivity, "正在转换您的文件");
        mMaterialDialog.show();
        new AsyncTask<Void, Void, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Void... voids) {
                // Any exception from work() becomes null, so one failure toast covers both errors
                // and an empty result.
                try {
                    return work();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<String> paths) {
                // Runs on the main thread after doInBackground, so views may be touched here.
                mMaterialDialog.dismiss();
                if (paths == null || paths.isEmpty()) {
                    Toast.makeText(mActivity, R.string.transform_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mActivity, R.string.transform_sucess, Toast.LENGTH_SHORT).show();
                mOutputFilePaths = paths;
                showFiles(paths);
                // Select stays disabled until the next resetView.
                mSelectFile.setEnabled(false);
                mSaveFile.setEnabled(true);
                mpdfView.setVisibility(View.VISIBLE);
                // Only the first output is previewed; for a split, the other pages are listed in
                // mFilesText only.
                mpdfView.fromFile(new File(paths.get(0))).defaultPage(0).load();
            }
        }.execute();
    }

    void showFiles(ArrayList<String> paths) {
        StringBuilder names = new StringBuilder();
        // Example: /a/x_1.pdf and /a/x_2.pdf show as the two lines "x_1.pdf" and "x_2.pdf", and
        // trim drops the final newline.
        for (String path : paths) names.append(new File(path).getName()).append('\n');
        mFilesText.setText(names.toString().trim());
    }

    @OnClick(R.id.saveFile)
    void saveFile() {
        // The answer comes back through onConsumeCallBack, posted on the main thread.
        DataCollectionCenter.getInstance().Consume(getContext(), getConsumeNumber(), this);
    }

    @Override
    public void onConsumeCallBack(boolean result) {
        // If paid, the user is asked for a name, with a time-based default, and save runs with it.
        // If not paid, the account screen replaces this one.
        if (result)
            mFileUtils.openSaveDialog(FileUtils.getFileNameByTime(), ".pdf", this::save);
        else
            SwitchToPerson();
    }

    /**
     * One PDF is saved as <name>.pdf, several as <name>_1.pdf, <name>_2.pdf, ...
     */
    private void save(String name) {
        String home = StringUtils.getInstance().getDefaultStorageLocation();
        boolean saved = true;
        for (int i = 0; i < mOutputFilePaths.size(); i++) {
            // Example: the name "report" with three outputs gives report_1.pdf, report_2.pdf and
            // report_3.pdf; with one output it gives report.pdf.
            File file = new File(home + "/" + name + (mOutputFilePaths.size() == 1 ? "" : "_" + (i + 1)) + ".pdf");
            // renameTo moves the file and can return false, for example across file systems. The
            // file then stays where it was. Each file that was moved is passed to
            // FileUtils.scanning.
            if (new File(mOutputFilePaths.get(i)).renameTo(file)) FileUtils.scanning(mActivity, file);
            else saved = false;
        }
        // A single failed move makes the whole save report failure, even though the other files
        // were already moved.
        Toast.makeText(getContext(), saved ? R.string.save_sucess : R.string.save_fail, Toast.LENGTH_SHORT).show();
        if (saved) resetView();
    }

    public void SwitchToPerson() {
        ((TextView) mActivity.findViewById(R.id.titlebar_text)).setText(R.string.person);
        getParentFragmentManager().beginTransaction().replace(R.id.content, new PersonFragment()).commit();
    }

    void resetView() {
        // Forgets the outputs but not the files, which stay where they are.
        mOutputFilePaths = null;
        mFilesText.setText(null);
        mSaveFile.setEnabled(false);
        mSelectFile.setEnabled(true);
        mpdfView.setVisibility(View.GONE);
    }

    @Override
    public void onPopulate(ArrayList<String> paths) {
        // Passes the paths, this fragment as the row listener, and the sheet's views to the shared
        // helper.
        CommonCodeUtils.getInstance().populateUtil(mActivity, paths, this, mLayout, mLottieProgress, mRecyclerViewFiles);
    }

    /**
     * Returns true only when this call closed the open sheet.
     */
    public boolean checkSheetBehaviour() {
        // MainActivity calls this on Back; a true result makes Back stop there.
        if (CommonCodeUtils.getInstance().checkSheetBehaviourUtil(mSheetBehavior)) {
            CommonCodeUtils.getInstance().closeBottomSheetUtil(mSheetBehavior);
            return true;
        }
        return false;
    }
}
