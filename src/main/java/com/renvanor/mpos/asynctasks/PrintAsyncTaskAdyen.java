/*
 * Fetches a cash report from the back end, turns its embedded print commands into a receipt print
 * request and sends it to the selected payment terminal. The task runs in a fixed order.
 * onPreExecute shows a progress dialog. doInBackground posts the request body, decodes the Base64
 * print data and hands the decoded JSON to testPrinting. testPrinting builds the nested request
 * objects and blocks until the terminal call answers. onPostExecute then turns the resulting
 * "Success" or "Failed" string into message code 98 or 99 for the caller's handler.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenResponse;
import com.renvanor.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.CommanPrint;
import com.renvanor.mpos.entities.reqres.adyentprint.Command;
import com.renvanor.mpos.entities.reqres.adyentprint.MessageHeader;
import com.renvanor.mpos.entities.reqres.adyentprint.OutputContent;
import com.renvanor.mpos.entities.reqres.adyentprint.OutputText;
import com.renvanor.mpos.entities.reqres.adyentprint.PrintOutput;
import com.renvanor.mpos.entities.reqres.adyentprint.PrintRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import com.renvanor.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintAsyncTaskAdyen extends AsyncTask<String, String, String> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is only set while the task
     * runs.
     */
    private CustomProgress progressDialog;
    private Context context;
    private Handler mainUIHandler;
    /**
     * Obtained once per task instance and sent at most once, from onPostExecute, after its what
     * code is set.
     */
    Message msg = Message.obtain();


    /**
     * The handler may be null; the print still runs, but no result message is delivered.
     */
    public PrintAsyncTaskAdyen(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The first argument must be the JSON body for the cash-report request, and at least one
        // argument is required.
        return printAdyenCashReport(strings[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().
                getProcessing(), true, false, null);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // 98 = print succeeded, 99 = print failed
        if (s.equals("Success")) {
            msg.what = 98;
        } else {
            msg.what = 99;
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }

    /**
     * Posts the request, parses the reply with Gson and decodes the Base64 print data into a JSON
     * string of commands. A null reply, result or print-data field throws inside the try and ends
     * as "Failed" before anything is sent to the terminal.
     */
    private String printAdyenCashReport(String request) {
        String response = NetworkManager.getInstance().performPostRequestAdyen(RequestType.GET_CASH_REPORT_JSON, request);
        GetSalesHeaderReceiptPrintDataAdyenResponse getSalesHeaderReceiptPrintDataAdyenResponse
                = new Gson().fromJson(response, GetSalesHeaderReceiptPrintDataAdyenResponse.class);

        String json1;
        try {
            // jsonPrintData is Base64 text holding UTF-8 JSON print commands; any failure here
            // is reported as a failed print.
            byte[] base64decodedBytes = Base64.decode(getSalesHeaderReceiptPrintDataAdyenResponse.getResult().getJsonPrintData(), Base64.DEFAULT);
            json1 = new String(base64decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            json1 = null;
            return "Failed";
        }
        // Starts at command 0, so the whole decoded document is printed.
        return testPrinting(json1, 0);

    }


    /**
     * frameStart, frameSepretor and frameClose each return a new, identical bold, centred rule
     * line that ends its line. Callers use them to open, divide and close a box.
     */
    private OutputText frameStart() {
        OutputText frameText = new OutputText();
        frameText.setCharacterStyle("Bold");
        frameText.setAlignment("Centred");
        frameText.setEndOfLineFlag(true);
        frameText.setText("╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴");
        return frameText;
    }

    private OutputText frameSepretor() {
        OutputText frameText = new OutputText();
        frameText.setCharacterStyle("Bold");
        frameText.setAlignment("Centred");
        frameText.setEndOfLineFlag(true);
        frameText.setText("╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴");
        return frameText;
    }

    private OutputText frameClose() {
        OutputText frameText = new OutputText();
        frameText.setCharacterStyle("Bold");
        frameText.setAlignment("Centred");
        frameText.setEndOfLineFlag(true);
        frameText.setText("╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴");
        return frameText;
    }

    /**
     * An empty, centred text that ends its line, giving one blank line after each closed box.
     */
    private OutputText lineSpace() {
        OutputText lineText = new OutputText();
        lineText.setAlignment("Centred");
        lineText.setEndOfLineFlag(true);
        lineText.setText("");
        return lineText;
    }

    /**
     * Walks the commands from index onward and maps each known id to terminal text lines. It then
     * wraps them as message header plus print request and sends them. The method returns "Failed"
     * when no terminal matches the stored serial or the send fails or is interrupted. It returns
     * "Success" only when the HTTP reply is successful.
     */
    private String testPrinting(String jsonCommand, int index) {

        ArrayList<OutputText> outputTexts = new ArrayList<>();
        // Makes sure only the first heading after the start, or after an id-11 close, adds an
        // opening rule. Later headings in the same box add none.
        Boolean isFrameOpen = false;
        CommanPrint commanPrint = new Gson().fromJson(jsonCommand, CommanPrint.class);
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        // The current time in whole seconds as text; for example, 12345678 ms becomes "12345".
        String serviceId = "" + System.currentTimeMillis() / 1000;
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Device");
        messageHeader.setMessageCategory("Print");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(serviceId);
        messageHeader.setSaleID(adyenData.getSaleId());
        // A stored serial that is no longer among the configured terminals fails the print.
        AdyenTerminal terminal = Utils.findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));
        if (terminal == null) {
            return "Failed";
        }
        // The terminal's serial number is used as the POIID, which selects the terminal the print
        // goes to.
        messageHeader.setPoiid(terminal.getTerminalSerialNo());
        // Commands whose id is not 9, 10, 17 or 11 are skipped without output.
        for (int i = index; i < commanPrint.getCommands().size(); i++) {
            // 9: info box heading
            if (commanPrint.getCommands().get(i).getId() == 9) {
                if (!isFrameOpen) {
                    isFrameOpen = true;
                    outputTexts.add(frameStart());
                }
                OutputText headingText = new OutputText();
                headingText.setCharacterStyle("Bold");
                headingText.setAlignment("Left");
                // No end of line here, so the right-aligned "╵" added below prints on the same
                // line as the heading.
                headingText.setEndOfLineFlag(false);
                if (commanPrint.getCommands().get(i).getText().trim().startsWith("Sales") ||
                        commanPrint.getCommands().get(i).getText().trim().startsWith("Print")) {
                    String infoText = commanPrint.getCommands().get(i).getText().trim();
                    // For example, "Sales Report" splits at 6 into "Sales " and "Report"; both are
                    // trimmed and joined, giving "╵ SalesReport". Math.min keeps substring in
                    // range when the text is exactly "Sales" or "Print".
                    int splitAt = Math.min(6, infoText.length());
                    headingText.setText("╵ " + infoText.substring(0, splitAt).trim() + infoText.substring(splitAt).trim());
                } else {
                    headingText.setText("╵ " + commanPrint.getCommands().get(i).getText().trim());
                }
                outputTexts.add(headingText);
                OutputText headingEnd = new OutputText();
                headingEnd.setCharacterStyle("Bold");
                headingEnd.setAlignment("Right");
                headingEnd.setEndOfLineFlag(true);
                headingEnd.setText("╵");
                outputTexts.add(headingEnd);
            } else if (commanPrint.getCommands().get(i).getId() == 10) {
                // 10: separator
                outputTexts.add(frameSepretor());
            } else if (commanPrint.getCommands().get(i).getId() == 17) {
                // 17: content line
                OutputText gridText = new OutputText();
                gridText.setCharacterStyle("Normal");
                gridText.setAlignment("Left");
                gridText.setEndOfLineFlag(true);
                // Unlike headings, content text is used untrimmed, so its own leading spaces stay
                // in the printed line.
                gridText.setText(commanPrint.getCommands().get(i).getText());
                outputTexts.add(gridText);
            } else if (commanPrint.getCommands().get(i).getId() == 11) {
                // 11: close frame
                outputTexts.add(frameClose());
                outputTexts.add(lineSpace());
                // Clearing the flag makes the next id-9 heading open a new box with frameStart.
                if (isFrameOpen) {
                    isFrameOpen = false;
                }
            }
        }
        // Nesting order: OutputContent in PrintOutput in PrintRequest, which sits beside the
        // header in SaleToPOIRequest inside the outer request.
        OutputContent outputContent = new OutputContent();
        outputContent.setOutputFormat("Text");
        outputContent.setOutputText(outputTexts);

        PrintOutput printOutput = new PrintOutput();
        printOutput.setOutputContent(outputContent);
        printOutput.setDocumentQualifier("Document");
        printOutput.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(printOutput);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(messageHeader);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);
        // Logs the full request JSON at debug level.
        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenPrintRequest));

        // The worker thread waits for the terminal's answer; only a successful reply counts as
        // printed.
        final String[] result = {"Failed"};
        // The result lives in a one-element array because the anonymous callback can only capture
        // effectively final locals. The latch of 1 is released by whichever callback runs.
        final CountDownLatch answered = new CountDownLatch(1);
        new WebService().printOnAdyen(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply still counts down, but leaves the result at "Failed".
                if (response.isSuccessful()) {
                    result[0] = "Success";
                }
                answered.countDown();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                answered.countDown();
            }
        });
        try {
            // Blocks the background thread, not the UI thread, until one callback has counted
            // down.
            answered.await();
        } catch (InterruptedException e) {
            // An interrupted wait gives up and reports a failed print.
            return "Failed";
        }
        return result[0];
    }

}
