/*
 * Binds Report objects to grid cells: each cell shows the sent date, a state badge and the first
 * photo, and is scaled once by the shared scale factor. Tapping a cell stores the report in
 * StaticDataClass.selectedReport and opens DrAnswerScreenActivity. Tapping the remove button opens
 * a confirmation dialog. Confirming closes that dialog, shows the shared progress dialog and sends
 * a delete request through StaticDataClass.wsSoap with this adapter as the receiver. The callbacks
 * at the end close the progress dialog, report the outcome and, on success, reload the list.
 */
package com.tallevio.laboratoriesapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.laboratoriesapp.DrAnswerScreenActivity;
import com.tallevio.laboratoriesapp.R;
import com.tallevio.laboratoriesapp.ReportListScreenActivity;
import com.tallevio.laboratoriesapp.generated.DeleteMedicalConsultation;
import com.tallevio.laboratoriesapp.generated.DeleteMedicalConsultationResponse;
import com.tallevio.laboratoriesapp.generated.Photo;
import com.tallevio.laboratoriesapp.generated.Report;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfTallevioNonQuery;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class TallevioCustomGridViewAdapter extends ArrayAdapter<Report> {

    /**
     * Caches a row's child views so a recycled row is reused without inflating the layout again.
     */
    static class RecordHolder {
        public TextView dateAdviceTV;
        public Button removeCellBtn;
        public ImageView reportState;
        public ImageView cellBG;
    }

    private Context context;
    private int layoutResourceId;
    private ArrayList<Report> data;
    /**
     * Kept in a field so the cancel button and actionDeleteReport can dismiss it. Each
     * showConfiramtionDialog call replaces it.
     */
    private Dialog deleteConfiramtionDialog;

    public TallevioCustomGridViewAdapter(Context context, int layoutResourceId,
                                       ArrayList<Report> gridArray) {
        super(context, layoutResourceId, gridArray);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        data = gridArray;
    }

    /**
     * A new row is inflated and scaled once. A recycled row keeps its scaled sizes, so it is not
     * scaled again and its holder comes from the keyed tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent,false);
            holder = new RecordHolder();
            initRowContent(row, holder);
            // Scaling sets the row's plain tag to "Resize Done", which is why the holder is stored
            // under a keyed tag below.
            StaticDataClass.scaleViewAndChildren(row, StaticDataClass.scaleFactor);
        } else {
            holder = (RecordHolder) row.getTag(layoutResourceId);
        }

        // Runs on both paths, so the holder's view references and the date font are refreshed on
        // every bind.
        initRowContent(row, holder);
        row.setTag(layoutResourceId, holder);

        final Report report = data.get(position);
        holder.dateAdviceTV.setText(report.sentDate);
        // State 2 shows the shown_bg badge, and every other value shows hidden_bg.
        if (report.state==2){
            holder.reportState.setBackgroundResource(R.drawable.shown_bg);
        } else {
            holder.reportState.setBackgroundResource(R.drawable.hidden_bg);
        }

        // Only the first photo is used. A link ending in "/" carries no file name, so the
        // placeholder is shown instead. With no photo at all, a recycled cell drops its old picture.
        if (report.photos!=null && !report.photos.isEmpty()){
            String photoLink = ((Photo) report.photos.get(0)).photoLink;
            if (!photoLink.substring(photoLink.length()-1).equals("/")){
                StaticDataClass.imageManager.download(photoLink, holder.cellBG);
            }else { // we use this condition in the case of no picture
                holder.cellBG.setImageResource(R.drawable.advice_detail_bg);
            }
        } else {
            holder.cellBG.setImageDrawable(null);
        }

        // Listeners are set again on every bind, so a recycled row acts on the report now at this
        // position rather than the one it showed before.
        holder.removeCellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfiramtionDialog(report.reportId);
            }
        });

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView cellbg = (ImageView)v.findViewById(R.id.cellBG);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)cellbg.getLayoutParams();
                Drawable draw = cellbg.getBackground();
                Bitmap bitmap = StaticDataClass.convertToBitmap(draw, params.width, params.height);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                Intent intent = new Intent(context, DrAnswerScreenActivity.class);
                // The report reaches the next screen through this static field, not through the
                // intent.
                StaticDataClass.selectedReport = report;
                context.startActivity(intent);
            }
        });

        return row;

    }

    /**
     * Builds a new untitled dialog with a transparent background on each call; touching outside
     * closes it. The content gets a fixed 690x354 px size and then goes through
     * scaleViewAndChildren with the shared factor. Arabic uses the GE Flow bold font and any other
     * language uses Eras ITC.
     */
    protected void showConfiramtionDialog(final int reportId){
        deleteConfiramtionDialog = new Dialog(context);
        deleteConfiramtionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteConfiramtionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteConfiramtionDialog.setCanceledOnTouchOutside(true);
        deleteConfiramtionDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = 690;
        layoutParams.height = 354;
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_delete_confirmation, null);
        deleteConfiramtionDialog.setContentView(view, layoutParams);

        TextView cofirmationTV = (TextView) deleteConfiramtionDialog.findViewById(R.id.cofirmationTV);
        TextView dialogLabelTV = (TextView) deleteConfiramtionDialog.findViewById(R.id.dialogLabelTV);
        Button okBtn = (Button) deleteConfiramtionDialog.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) deleteConfiramtionDialog.findViewById(R.id.cancelBtn);

        if (StaticDataClass.defaultLanguage.equals("ar")){
            cofirmationTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
            dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
            okBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
            cancelBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
        } else {
            cofirmationTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
            dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
            okBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
            cancelBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
        }
                
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // reportId is the one captured from the cell that opened this dialog.
                actionDeleteReport(reportId);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteConfiramtionDialog.dismiss();
            }
        });

        StaticDataClass.scaleViewAndChildren(view, StaticDataClass.scaleFactor);
        deleteConfiramtionDialog.show();
    }

    /**
     * Finds the four child views by id and applies the Eras ITC font to the date text.
     */
    private void initRowContent(View view, RecordHolder holder){
        holder.dateAdviceTV = (TextView) view.findViewById(R.id.dateAdviceTV);
        holder.dateAdviceTV.setTypeface(StaticDataClass.myTypeface_eras_itc);

        holder.removeCellBtn = (Button) view.findViewById(R.id.removeCellBtn);
        holder.reportState = (ImageView) view.findViewById(R.id.reportState);
        holder.cellBG = (ImageView) view.findViewById(R.id.cellBG);
    }

    /**
     * The confirmation dialog must exist because it is dismissed first, and wsSoap must already be
     * initialised. The progress dialog is shown only if it exists and is not already showing.
     */
    public void actionDeleteReport(int reportId){
        deleteConfiramtionDialog.dismiss();
        if (StaticDataClass.mProgressDialog!=null && !StaticDataClass.mProgressDialog.isShowing()) {
            StaticDataClass.mProgressDialog.show();
        }
        DeleteMedicalConsultation wsParams = new DeleteMedicalConsultation();
        wsParams.Id = reportId;
        // The two callback methods below handle the outcome of this request.
        StaticDataClass.wsSoap.DeleteMedicalConsultation(wsParams, this);

    }

    /**
     * resultNum 1 means the deletion succeeded, and the list is reloaded only when the context is
     * a ReportListScreenActivity. Any other value is logged with the server message. The progress
     * dialog is closed in both cases.
     */
    public void DeleteMedicalConsultationSuccessCallback(DeleteMedicalConsultationResponse currentDeleteMedicalConsultationResponse) {
        TallevioSoapResultOfTallevioNonQuery currentTallevioSoapResultOfTallevioNonQuery = currentDeleteMedicalConsultationResponse.DeleteMedicalConsultationResult;
        if (currentTallevioSoapResultOfTallevioNonQuery.resultNum == 1) {
            Toast.makeText(context,context.getString(R.string.row_deleted_successfully) , Toast.LENGTH_LONG).show();
            if (context instanceof ReportListScreenActivity){
                ((ReportListScreenActivity)context).getReportListWS();
            }
        } else {
            Log.e("WSGetDataError",
                    "resultNum: " + currentTallevioSoapResultOfTallevioNonQuery.resultNum
                            + " resultMessage: "
                            + currentTallevioSoapResultOfTallevioNonQuery.resultMessage);
            Toast.makeText(context, context.getString(R.string.error_while_deletion), Toast.LENGTH_LONG).show();
        }

        if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing()){
            StaticDataClass.mProgressDialog.dismiss();
        }
    }

    /**
     * On a connection-level failure the progress dialog is closed first, then a connection-problem
     * toast is shown and the exception message is logged.
     */
    public void DeleteMedicalConsultationFailedCallback(Exception currentException){
        if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing()){
            StaticDataClass.mProgressDialog.dismiss();
        }
        Toast.makeText(context, context.getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
        Log.e("WSConnError", ""+currentException.getMessage());
    }
}
