/*
 * Shows one of four bundled PDF assets in a PDF view, chosen by the integer pdfIndex intent extra.
 */
package com.ixlevex.sinks;

import android.os.Bundle;

import com.ixlevex.blelib.activity.BleLibPermissionBtActivity;
import com.pdfview.PDFView;

public class PDFActivity extends BleLibPermissionBtActivity {


    private PDFView pdfView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        pdfView = findViewById(R.id.view_pdf);
        // A missing extra defaults to 1. Any value outside 1 to 4 falls to the default branch, so
        // both cases open the user manual. For example, 7 shows USER_MANUAL.pdf.
        int pdfIndex = getIntent().getIntExtra("pdfIndex", 1);
        switch (pdfIndex) {
            case 1:
                pdfView.fromAsset("USER_MANUAL.pdf").show();
                break;
            case 2:
                pdfView.fromAsset("MAINTENANCE.pdf").show();
                break;
            case 3:
                pdfView.fromAsset("TEAM_AND_PRODUCTS.pdf").show();
                break;
            case 4:
                pdfView.fromAsset("SAFETY_INSTRUCTIONS.pdf").show();
                break;
            default:
                pdfView.fromAsset("USER_MANUAL.pdf").show();
                break;

        }

    }


    @Override
    protected boolean isEnableWorkBleLibBluetoothActivity() {
        return true;
    }

}
