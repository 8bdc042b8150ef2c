/*
 * Prints the checkout receipt for one sales series in background work, taking one of three routes
 * chosen by the "printing_pref_co" preference. onPreExecute shows a progress dialog and stops the
 * app lock timer. doInBackground either fetches raw bytes into printDataBytes, forwards dispatcher
 * print data to the printing service and returns a response, or fetches Base64 JSON into adyenJSON
 * and turns its commands into framed text lines sent through WebService. onPostExecute restarts
 * the timer and picks the handler's what code from the returned response and those two fields.
 * Terminal-route failures also send code 127 straight from the background thread or from the
 * request callback.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenResponse;
import com.renvanor.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataAdyenRequest;
import com.renvanor.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataRequest;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.CommanPrint;
import com.renvanor.mpos.entities.reqres.adyentprint.MessageHeader;
import com.renvanor.mpos.entities.reqres.adyentprint.OutputContent;
import com.renvanor.mpos.entities.reqres.adyentprint.OutputText;
import com.renvanor.mpos.entities.reqres.adyentprint.PrintOutput;
import com.renvanor.mpos.entities.reqres.adyentprint.PrintRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintOrderAsync extends AsyncTask<Void, Void, PrintInterTicketMessageResponse>
{
    /**
     * Only created when a context was given, which is why onPostExecute null-checks it before
     * dismissing.
     */
    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;
    private final String salesSeriesId;
    /**
     * Written by doInBackground and read by onPostExecute; when both are null and no response was
     * returned, code 115 is sent.
     */
    byte[] printDataBytes = null;
    String adyenJSON = null;

    /**
     * A null context means no progress dialog, and a null handler means no messages are sent at
     * all.
     */
    public PrintOrderAsync(Context context, Handler mainUIHandler, String salesSeriesId)
    {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
        this.salesSeriesId = salesSeriesId;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        if (context != null)
        {
            // Show progress dialog
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }

        // stop timer
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected PrintInterTicketMessageResponse doInBackground(Void... unused)
    {

        // Any other preference value, and terminal mode on versions not after 8.1.0 by
        // VersionManager's check, falls through to return null with both fields null.
        if (Prefs.getKey("printing_pref_co").equals("direct_printing_co"))
        {
            // The bytes go into the field rather than the return value, so onPostExecute reads
            // them from there.
            printDataBytes = getDirectPrintingData(salesSeriesId, true);
            Log.d("printDataBytes", "doInBackground: " + adyenJSON);
        } else if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co"))
        {
            // Only this route returns a non-null result; both fields stay null here.
            return (dispatcherPrinting(salesSeriesId, true));
        }
        /////////  ADYEN PRINTING  /////////////
        else if (Prefs.getKey("printing_pref_co").equals("printing_adyen") && VersionManager.isAfterRCXVersion810())
        {
            // Needs stored user data plus a non-empty saved terminal serial; otherwise 127 is sent
            // and nothing is printed.
            if (UserManager.getInstance().getAdyenData() != null && Prefs.getKey("selected_adyen_terminal") != null && !Prefs.getKey("selected_adyen_terminal").equals(""))
            {
                try
                {
                    adyenJSON = getDirectPrintingDataJSON(salesSeriesId, false);

                    // Empty or null when Base64 decoding failed or the decoded data was empty.
                    if (TextUtils.isEmpty(adyenJSON))
                    {

                        if (mainUIHandler != null)
                        {
                            Message message = Message.obtain();
                            message.what = 127;
                            mainUIHandler.sendMessage(message);
                        }
                    } else
                    {
                        // This only queues the request; its outcome reaches the callback later,
                        // possibly after onPostExecute has already run.
                        printOnAdyen(adyenJSON);
                    }

                } catch (Exception e)
                {
                    // Any exception here, from parsing, terminal lookup or request building,
                    // clears adyenJSON so onPostExecute does not treat the print as prepared.
                    e.printStackTrace();
                    adyenJSON = null;
                    if (mainUIHandler != null)
                    {
                        Message message = Message.obtain();
                        message.what = 127;
                        mainUIHandler.sendMessage(message);
                    }
                }
            } else
            {
                if (mainUIHandler != null)
                {
                    Message message = Message.obtain();
                    message.what = 127;
                    mainUIHandler.sendMessage(message);
                }
            }

        }

        // Direct and terminal routes always end here; their results travel through the fields.
        return null;
    }

    /**
     * Posts GET_CHECKOUT_DATA, parses the reply as a PrintDataResponse, and sends any non-empty
     * print data on to the printing service. Returns null when the first call yields nothing or
     * the print reply lacks "true"; returns result false when there was no print data to send.
     */
    private synchronized PrintInterTicketMessageResponse dispatcherPrinting(final String salesSeriesId, final boolean printAccessTickets)
    {
        GetSalesHeaderReceiptPrintDataRequest request = PrintingManager.getInstance().buildDispatcherCheckoutRequest(salesSeriesId);
        request.getCriteria().setPrintAccessTickets(printAccessTickets);

        String requestParams = NetworkManager.getInstance().performPostRequest(RequestType.GET_CHECKOUT_DATA, request);

        if (requestParams != null)
        {
            PrintDataResponse response = (PrintDataResponse) ParseManager.parse(RequestType.GET_SEND_ORDER_DATA, requestParams);

            boolean result = false;
            if (response.getPrintData().size() > 0)
            {

                PrintTicketRequest printRequest = PrintingManager.getInstance().buildCheckoutTicketPrintRequest(response);
                String printingResponse = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL(), printRequest);

                // A plain substring test: any reply text containing "true" anywhere counts as
                // success.
                if (printingResponse != null && printingResponse.contains("true"))
                {
                    result = true;
                }
                else
                {
                    return (null);
                }
            }

            // The success message from LanguageManager is attached whether result is true or
            // false.
            return (new PrintInterTicketMessageResponse(result, request.getCriteria().getSalesSeriesId(), LanguageManager.getInstance().getSuccess()));
        }

        return (null);
    }

    /**
     * requestParams may be null and is handed to PrintingManager as it is; that conversion decides
     * the returned bytes.
     */
    private synchronized byte[] getDirectPrintingData(final String salesSeriesId, final boolean printAccessTickets)
    {
        // This local shadows the field of the same name; doInBackground assigns the returned value
        // to the field.
        byte[] printDataBytes = null;

        GetSalesHeaderReceiptPrintDataRequest request = PrintingManager.getInstance().buildDirectCheckoutRequest(salesSeriesId);
        request.getCriteria().setPrintAccessTickets(printAccessTickets);

        String requestParams = NetworkManager.getInstance().performPostRequest(RequestType.GET_CHECKOUT_DATA, request);
        printDataBytes = PrintingManager.getInstance().getCheckoutDirectPrintData(requestParams);

        return (printDataBytes);
    }

    /////////  ADYEN PRINTING  /////////////

    private synchronized String getDirectPrintingDataJSON(final String salesSeriesId, final boolean printAccessTickets)
    {
        // The criteria are fixed regardless of printAccessTickets: no access tickets, width 28 for
        // both fonts, no digital-wallet reprints. The reply's JsonPrintData is Base64-decoded and
        // read as UTF-8; null is returned when any step inside the try throws.
        String printDataJSON = null;
        GetSalesHeaderReceiptPrintDataAdyenRequest request = PrintingManager.getInstance().buildDirectCheckoutAdyenRequest(salesSeriesId);
        request.getCriteria().setPrintAccessTickets(false);
        request.getCriteria().setLargeFontTextWidth(28);
        request.getCriteria().setSmallFontTextWidth(28);
        request.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        String requestParams = NetworkManager.getInstance().performPostRequest(RequestType.GET_CHECKOUT_DATA_ADYEN, request);
        Gson gson = new Gson();
        // If requestParams is null, Gson returns null and the getResult call inside the try
        // throws, so the method returns null.
        GetSalesHeaderReceiptPrintDataAdyenResponse response = gson.fromJson(requestParams, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        try
        {
            // The print data arrives as Base64-encoded JSON
            byte[] bytes = Base64.decode(response.getResult().getJsonPrintData(), Base64.DEFAULT);
            printDataJSON = new String(bytes, StandardCharsets.UTF_8);
            Log.d("firstResponse", "getDirectPrintingDataJSON: " + printDataJSON);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return printDataJSON;
    }

    /**
     * Reads terminals from the app config's common settings, not from UserManager.getAdyenData; an
     * empty list is reported as null, so callers only see null or a non-empty list.
     */
    private ArrayList<AdyenTerminal> getAdyenTerminals()
    {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();

        if (adyenData != null)
        {
            ArrayList<AdyenTerminal> adyenTerminalModels = adyenData.getAdyenTerminal().getTerminals();

            if (adyenTerminalModels != null && !adyenTerminalModels.isEmpty())

            {
                return adyenData.getAdyenTerminal().getTerminals();
            }
        }

        return null;
    }

    /**
     * With a null or empty serial, picks the first terminal and saves its serial to the
     * preferences as a side effect. Returns null when no terminal list exists or no serial
     * matches; each getAdyenTerminals call walks the config again.
     */
    private AdyenTerminal findTerminalFromSerialNo(String serialNo)
    {
        if (getAdyenTerminals() != null)
        {

            if (serialNo == null || serialNo.isEmpty())
            {
                // No terminal selected yet: fall back to the first one and remember it
                Prefs.addKey("selected_adyen_terminal", getAdyenTerminals().get(0).getTerminalSerialNo());
                return getAdyenTerminals().get(0);
            } else
            {
                for (AdyenTerminal adyenTerminal : getAdyenTerminals())
                {
                    if (adyenTerminal.getTerminalSerialNo().equals(serialNo))
                    {
                        return adyenTerminal;
                    }
                }
            }
        }
        return null;
    }

    /**
     * frameStart, frameSepretor and frameClose build the same bold, centred, line-ending row; each
     * call makes a new OutputText, so the list never holds one instance twice.
     */
    private OutputText frameStart()
    {
        String horizontalLine = "\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574";

        OutputText outputText = new OutputText();
        outputText.setCharacterStyle("Bold");
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText(horizontalLine);
        return outputText;
    }

    private OutputText frameSepretor()
    {
        String horizontalLine = "\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574";

        OutputText outputText = new OutputText();
        outputText.setCharacterStyle("Bold");
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText(horizontalLine);
        return outputText;
    }

    private OutputText frameClose()
    {
        String horizontalLine = "\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574";

        OutputText outputText = new OutputText();
        outputText.setCharacterStyle("Bold");
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText(horizontalLine);
        return outputText;
    }

    /**
     * An empty centred row that ends its line, giving one blank line after a closed frame.
     */
    private OutputText lineSpace()
    {

        OutputText outputText = new OutputText();
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText("");
        return outputText;
    }

    /**
     * Parses the decoded JSON into commands, maps them into OutputText rows, wraps those in the
     * nested request objects with a Device/Print header, and posts them with the stored API key.
     */
    private void printOnAdyen(String printData)
    {

        CommanPrint commanPrint = (new Gson()).fromJson(printData, CommanPrint.class);
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        // Seconds since the epoch as text, e.g. 12345678 ms gives "12345", so two prints within
        // the same second share an ID.
        String serviceId = String.valueOf(System.currentTimeMillis() / 1000L);

        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Device");
        messageHeader.setMessageCategory("Print");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(serviceId);
        messageHeader.setSaleID(adyenData.getSaleId());
        // The POI ID is the saved terminal's serial; if none was saved, findTerminalFromSerialNo
        // saves and uses the first terminal.
        messageHeader.setPoiid(findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal")).getTerminalSerialNo());

        // Ensures one frameStart is emitted before the first id 9 row, and again after each id 11
        // close.
        Boolean printStarted = false;
        ArrayList<OutputText> outputTextArrayList = new ArrayList<OutputText>();

        // Convert the command list into framed text lines for the terminal printer
        for (int i = 0; i < commanPrint.getCommands().size(); i++)
        {
            // An id 9 row is split into two outputs: bold left text with a leading border
            // character and no line end, then a right-aligned border character that ends the line.
            if (commanPrint.getCommands().get(i).getId() == 9)
            {
                if (!printStarted)
                {
                    printStarted = true;
                    outputTextArrayList.add(frameStart());
                }
                OutputText outputText1 = new OutputText();
                outputText1.setCharacterStyle("Bold");
                outputText1.setAlignment("Left");
                outputText1.setEndOfLineFlag(false);
                // Text starting "Sales" or "Print" is cut after 6 characters and both parts are
                // trimmed and joined without a space, e.g. "Print   123" gives "Print" and "123",
                // printed as "Print123".
                if (commanPrint.getCommands().get(i).getText().trim().startsWith("Sales") || commanPrint.getCommands().get(i).getText().trim().startsWith("Print"))
                {
                    String token = commanPrint.getCommands().get(i).getText().trim();
                    String key = token.substring(0, Math.min(6, token.length())).trim();
                    String value = token.substring(Math.min(6, token.length())).trim();
                    outputText1.setText("\u2575 " + key + value);
                } else
                {
                    outputText1.setText("\u2575 " + commanPrint.getCommands().get(i).getText().trim());
                }

                outputTextArrayList.add(outputText1);

                OutputText outputText12 = new OutputText();
                outputText12.setCharacterStyle("Bold");
                outputText12.setAlignment("Right");
                outputText12.setEndOfLineFlag(true);
                outputText12.setText("\u2575");

                outputTextArrayList.add(outputText12);
            } else if (commanPrint.getCommands().get(i).getId() == 10)
            {
                outputTextArrayList.add(frameSepretor());
            } else if (commanPrint.getCommands().get(i).getId() == 17)
            {
                OutputText outputText = new OutputText();
                outputText.setCharacterStyle("Normal");
                outputText.setAlignment("Left");
                outputText.setEndOfLineFlag(true);
                outputText.setText(commanPrint.getCommands().get(i).getText());
                outputTextArrayList.add(outputText);
            } else if (commanPrint.getCommands().get(i).getId() == 11)
            {
                outputTextArrayList.add(frameClose());
                outputTextArrayList.add(lineSpace());
                if (printStarted)
                {
                    printStarted = false;
                }
            }

        }

        // The rows are nested as OutputContent, PrintOutput, PrintRequest, then SaleToPOIRequest
        // with the header, inside AdyenPrintRequest.
        OutputContent outputContent = new OutputContent();
        outputContent.setOutputFormat("Text");

        outputContent.setOutputText(outputTextArrayList);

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

        WebService apiInterface = new WebService();

        // The callback sends 127 when the print call fails; the message sent from onPostExecute
        // does not depend on its outcome.
        apiInterface.printOnAdyen(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                Log.d("printOnAdyen", "onResponse: ");
                // Only a non-successful response sends 127; a successful one sends nothing from
                // here.
                if (!response.isSuccessful() && mainUIHandler != null)
                {
                    Message message = Message.obtain();
                    message.what = 127;
                    mainUIHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                Log.d("printOnAdyen", "onFailure: ");
                if (mainUIHandler != null)
                {
                    Message message = Message.obtain();
                    message.what = 127;
                    mainUIHandler.sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void onPostExecute(PrintInterTicketMessageResponse response)
    {
        // The code sent here never depends on the terminal print callback's outcome.
        super.onPostExecute(response);
        // Start timer
        WaiterPadApplication.getIntance().startLockAppTimer("PrintOrderAsync");
        // Hide the Loading dialog
        if ((progressDialog != null) && (progressDialog.isShowing()))
        {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        // 115 only when all three are null, e.g. dispatcher returned null, direct mode got no
        // bytes, or the terminal route failed or was skipped.
        if ((response == null) && (printDataBytes == null && adyenJSON == null))
        {
            message.what = 115;
        }
        else if (Prefs.getKey("printing_pref_co").equals("direct_printing_co"))
        {
            // In direct mode doInBackground never sets adyenJSON, so the bytes are what gets
            // attached.
            if (adyenJSON != null)
            {
                message.obj = adyenJSON;
            }
            else
            {
                message.obj = printDataBytes;
            }
            message.what = 114;
        }
        else if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co"))
        {
            // Dispatcher mode sends 113 whether result was true or false, and attaches no object.
            message.what = 113;
        }
        else
        {
            // Reached by the terminal route with decoded JSON, so it sends 113 while the print
            // request may still be in flight.
            message.what = 113;
        }

        if (mainUIHandler != null)
        {
            mainUIHandler.sendMessage(message);
        }
    }
}
