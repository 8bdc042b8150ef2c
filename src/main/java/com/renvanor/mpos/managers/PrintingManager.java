/*
 * Builds the request objects the app sends when printing kitchen/bar orders, kitchen messages,
 * bills, checkout receipts and reports. It also turns print data returned by the server into
 * print-ticket requests, or into raw bytes for a directly connected printer. One shared instance
 * holds the base URL set by initInstance and the kitchen, bar and counter printers filled by
 * setConfiguration. The dispatcher builders read those printers, so configuration must be set
 * before their requests carry printer details. The direct builders instead pick a printer type
 * from the stored Bluetooth printer name. Each converter parses server text through ParseManager
 * and rebuilds the print entries before wrapping or serializing them.
 */
package com.renvanor.mpos.managers;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.Configuration;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.GetKitchenBarTicketPrintDataCriteria;
import com.renvanor.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenCriteria;
import com.renvanor.mpos.entities.GetSalesHeaderReceiptPrintDataCriteria;
import com.renvanor.mpos.entities.PrintDatum;
import com.renvanor.mpos.entities.PrinterType;
import com.renvanor.mpos.entities.TicketPrinter;
import com.renvanor.mpos.entities.TicketPrinterType;
import com.renvanor.mpos.entities.reqres.GetIntermediateSalesTicketPrintData;
import com.renvanor.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.renvanor.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataAdyenRequest;
import com.renvanor.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataRequest;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.renvanor.mpos.entities.reqres.PrintReportCriteria;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.entities.reqres.PrinterConfigurationResponse;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintingManager {

    /**
     * Eagerly created singleton, so every caller shares its URLs and printer lists.
     */
    private static PrintingManager instance = new PrintingManager();
    /**
     * Starts empty, so getPrinterConfigurationURL can tell that initInstance has not run and
     * return an empty string.
     */
    private String baseURL = "";

    /**
     * Stays null until initInstance runs.
     */
    private String printingServiceURL;

    private PrinterConfigurationResponse configurationResponse;

    /**
     * Filled only by setConfiguration. The same list objects are handed to every kitchen/bar and
     * message criteria built later.
     */
    private ArrayList<TicketPrinter> kitchenTicketPrinters = new ArrayList<>();
    private ArrayList<TicketPrinter> barTicketPrinters = new ArrayList<>();
    /**
     * Null until a counter-type configuration or setCounterPrinter supplies one. While it is null,
     * the dispatcher builders leave the printer type unset.
     */
    private TicketPrinter counterPrinter;

    public static PrintingManager getInstance() {
        return instance;
    }

    /**
     * Must run before the URL getters return anything useful. Example: base "B" gives a printing
     * service URL of "B/PrintTickets".
     */
    public void initInstance(String baseURL) {
        this.baseURL = baseURL;

        printingServiceURL = baseURL + "/PrintTickets";
    }

    public synchronized String getPrintingServiceURL() {
        return printingServiceURL;
    }


    public String getPrinterConfigurationURL() {
        if (baseURL.equals(""))
            return "";
        else return baseURL + "/GetPrinterConfiguration";
    }

    /**
     * True only when all four printing preference keys exist and at least one of their values is
     * non-empty. If all four are present but empty, the result is false.
     */
    public boolean isAllPrintingInstancePresent() {
        return Prefs.isEncryptedKeyPresent("printing_pref_so") && Prefs.isEncryptedKeyPresent("printing_pref_skm") && Prefs.isEncryptedKeyPresent("printing_pref_rb") && Prefs.isEncryptedKeyPresent("printing_pref_co") && !(Prefs.getKey("printing_pref_so").equals("") && Prefs.getKey("printing_pref_skm").equals("") && Prefs.getKey("printing_pref_rb").equals("") && Prefs.getKey("printing_pref_co").equals(""));
    }

    /**
     * Builds the kitchen/bar ticket print-data request for the current employee and the selected
     * point of sale, and attaches the configured kitchen and bar printer lists.
     */
    public synchronized GetKitchenBarTicketPrintDataRequest buildDispatcherSendKitchenBarTicketRequest(String tableId) {
        String employeeId = UserManager.getInstance().getEmployeeId();
        GetKitchenBarTicketPrintDataCriteria criteria;
        // In without-table mode the criteria gets null instead of the tableId argument.
        if (!Prefs.getKeyBoolean("without_table_preference"))
            criteria = new GetKitchenBarTicketPrintDataCriteria(tableId, Prefs.getKey("selected_point_of_sale"), employeeId);
        else
            criteria = new GetKitchenBarTicketPrintDataCriteria(null, Prefs.getKey("selected_point_of_sale"), employeeId);
        criteria.setKitchenTicketPrinters(kitchenTicketPrinters);
        criteria.setBarTicketPrinters(barTicketPrinters);
        return new GetKitchenBarTicketPrintDataRequest(WaiterPadApplication.getServiceContext(), criteria);
    }

    /**
     * Only kitchen printers are attached. The stored selected_cashier value goes into the criteria
     * as the print GUID, next to the point of sale, table, employee and message text.
     */
    public synchronized PrintInterTicketMessageRequest buildDispatcherSendMessageTicketRequest(String tableId, String employeeId, String message) {
        String pointOfSaleId = Prefs.getKey("selected_point_of_sale");
        String printGuid = Prefs.getKey("selected_cashier");
        Criteria criteria = new Criteria(pointOfSaleId,tableId,employeeId,printGuid,message);
        criteria.setKitchenTicketPrinters(kitchenTicketPrinters);
        return new PrintInterTicketMessageRequest(WaiterPadApplication.getServiceContext(), criteria);
    }

    /**
     * Direct bill request: it includes the device MAC address and picks the printer type from the
     * stored Bluetooth printer name.
     */
    public GetIntermediateSalesTicketPrintData buildDirectRequestBillRequest(String tableId) {
        String employeeId = UserManager.getInstance().getEmployeeId();
        String pointOfSaleId = Prefs.getKey("selected_point_of_sale");

        Criteria criteria = new Criteria();
        criteria.setEmployeeId(employeeId);
        criteria.setPointOfSaleId(pointOfSaleId);
        criteria.setMacId(Utils.getMacAddress());
        String selectedPrinter = Prefs.getKey("selected_bluetooth_printer");
        // An empty name or "TM-P80" in any case maps to the TM_P80 ordinal. Any other name, such
        // as "TM-P60" or an unknown model, maps to the TM_P60 ordinal.
        if (selectedPrinter.equalsIgnoreCase("") || selectedPrinter.equalsIgnoreCase("TM-P80")) {
            criteria.setPrinterType(TicketPrinterType.TM_P80.ordinal());
        } else {
            criteria.setPrinterType(TicketPrinterType.TM_P60.ordinal());
        }


        // Without-table mode sends the fixed Global.WITHOUT_TABLE_TABLE_ID here, whereas the
        // kitchen/bar request sends null.
        if (!Prefs.getKeyBoolean("without_table_preference"))
            criteria.setSalesZoneTableId(tableId);
        else
            criteria.setSalesZoneTableId(Global.WITHOUT_TABLE_TABLE_ID);

        return new GetIntermediateSalesTicketPrintData(WaiterPadApplication.getServiceContext(), criteria);
    }

    /**
     * Dispatcher bill request: it builds the same criteria as the direct variant, but takes the
     * printer type from the configured counter printer.
     */
    public GetIntermediateSalesTicketPrintData buildDispatcherRequestBillRequest(String tableId) {
        String employeeId = UserManager.getInstance().getEmployeeId();
        String pointOfSaleId = Prefs.getKey("selected_point_of_sale");

        Criteria criteria = new Criteria();
        criteria.setEmployeeId(employeeId);
        criteria.setPointOfSaleId(pointOfSaleId);
        criteria.setMacId(Utils.getMacAddress());
        // Without a counter printer, the criteria keeps whatever printer type Criteria starts
        // with.
        if (counterPrinter != null) {
            criteria.setPrinterType(counterPrinter.getPrinterType());
        }


        if (!Prefs.getKeyBoolean("without_table_preference"))
            criteria.setSalesZoneTableId(tableId);
        else
            criteria.setSalesZoneTableId(Global.WITHOUT_TABLE_TABLE_ID);

        return new GetIntermediateSalesTicketPrintData(WaiterPadApplication.getServiceContext(), criteria);
    }

    /**
     * Direct checkout receipt request. The printer type comes from the Bluetooth printer name by
     * the same empty/"TM-P80" rule as the direct bill request.
     */
    public synchronized GetSalesHeaderReceiptPrintDataRequest buildDirectCheckoutRequest(String salesSeriesId) {
        GetSalesHeaderReceiptPrintDataCriteria criteria = new GetSalesHeaderReceiptPrintDataCriteria();
        criteria.setSalesSeriesId(salesSeriesId);
        String selectedPrinter = Prefs.getKey("selected_bluetooth_printer");
        if (selectedPrinter.equalsIgnoreCase("") || selectedPrinter.equalsIgnoreCase("TM-P80")) {
            criteria.setPrinterType(TicketPrinterType.TM_P80.ordinal());
        } else {
            criteria.setPrinterType(TicketPrinterType.TM_P60.ordinal());
        }

        return new GetSalesHeaderReceiptPrintDataRequest(WaiterPadApplication.getServiceContext(), criteria);
    }

    /**
     * Receipt request for the Adyen path. It sets only the sales series id and chooses no printer
     * type.
     */
    public synchronized GetSalesHeaderReceiptPrintDataAdyenRequest buildDirectCheckoutAdyenRequest(String salesSeriesId) {
        GetSalesHeaderReceiptPrintDataAdyenCriteria criteria = new GetSalesHeaderReceiptPrintDataAdyenCriteria();
        criteria.setSalesSeriesId(salesSeriesId);

        return new GetSalesHeaderReceiptPrintDataAdyenRequest(WaiterPadApplication.getServiceContext(), criteria);
    }

    /**
     * Dispatcher checkout receipt request. The printer type is taken from the counter printer when
     * one is configured.
     */
    public synchronized GetSalesHeaderReceiptPrintDataRequest buildDispatcherCheckoutRequest(String salesSeriesId) {
        GetSalesHeaderReceiptPrintDataCriteria criteria = new GetSalesHeaderReceiptPrintDataCriteria();
        criteria.setSalesSeriesId(salesSeriesId);
        if (counterPrinter != null) {
            criteria.setPrinterType(counterPrinter.getPrinterType());
        }

        return new GetSalesHeaderReceiptPrintDataRequest(WaiterPadApplication.getServiceContext(), criteria);
    }

    /**
     * Turns raw bill print-data text into a print-ticket request. Returns null when data is null
     * or when the parsed response has no print entries.
     */
    public synchronized PrintTicketRequest buildRequestBillRequest(String data) {

        PrintTicketRequest printTicketRequest = null;

        if (data != null) {
            PrintDataResponse criteria = (PrintDataResponse) ParseManager.parse(RequestType.GET_REQUEST_BILL_DATA, data);

            if (criteria.getPrintData().size() > 0) {
                List<PrintDatum> printData = new ArrayList<>();

                for (int i = 0; i < criteria.getPrintData().size(); i++) {
                    PrintDatum baseParameter = criteria.getPrintData().get(i);
                    // Each entry is rebuilt from its printer type, printer number and data, with
                    // null passed as the fourth argument. Every converter below repeats this
                    // rebuild.
                    PrintDatum datum = new PrintDatum(
                            baseParameter.getPrinterType(),
                            baseParameter.getPrinterNr(),
                            baseParameter.getData(),
                            null);
                    printData.add(datum);

                }
                printTicketRequest = new PrintTicketRequest(printData);
            }
        }

        return printTicketRequest;
    }

    /**
     * Returns only the first print entry's byte payload for direct printing, or an empty array
     * when the response has no entries. JSON errors are passed on to the caller.
     */
    public synchronized byte[] getRequestBillDirectPrintData(String data) throws JSONException {


        PrintDataResponse criteria = (PrintDataResponse) ParseManager.parse(RequestType.GET_REQUEST_BILL_DATA, data);

        if (criteria.getPrintData().size() > 0) {
            List<PrintDatum> printData = new ArrayList<>();
            for (int i = 0; i < criteria.getPrintData().size(); i++) {
                PrintDatum baseParameter = criteria.getPrintData().get(i);
                PrintDatum datum = new PrintDatum(
                        baseParameter.getPrinterType(),
                        baseParameter.getPrinterNr(),
                        baseParameter.getData(),
                        null);
                printData.add(datum);

            }
            PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
            // The request is serialized to JSON so the payload can be read back as a plain number
            // array at printData[0].data.
            String json = NetworkManager.getInstance().getJsonStringFromObject(printTicketRequest);
            JSONArray jDataRoot = new JSONObject(json).getJSONArray("printData");

            JSONArray jData = jDataRoot.getJSONObject(0).getJSONArray("data");
            byte[] b2 = new byte[jData.length()];
            for (int k = 0; k < jData.length(); k++) {
                // Each JSON number is narrowed to a byte and keeps its low eight bits: 27 stays
                // 27, and 200 becomes -56.
                b2[k] = (byte) jData.getInt(k);
            }

            return b2;

        }

        return new byte[0];
    }

    /**
     * Wraps checkout print data that is already parsed. An empty entry list gives a request with
     * an empty list rather than null.
     */
    public synchronized PrintTicketRequest buildCheckoutTicketPrintRequest(PrintDataResponse data) {

        List<PrintDatum> printData = new ArrayList<>();

        for (int i = 0; i < data.getPrintData().size(); i++) {
            PrintDatum baseParameter = data.getPrintData().get(i);
            PrintDatum datum = new PrintDatum(
                    baseParameter.getPrinterType(),
                    baseParameter.getPrinterNr(),
                    baseParameter.getData(),
                    null);
            printData.add(datum);
        }

        return new PrintTicketRequest(printData);
    }


    /**
     * Gives the first print entry's bytes for direct printing. Returns null when the input is
     * null, when no entries were parsed, or when the JSON cannot be read.
     */
    public synchronized byte[] getCheckoutDirectPrintData(String data) {

        if (data != null) {

            PrintDataResponse criteria = (PrintDataResponse) ParseManager.parse(RequestType.GET_SEND_ORDER_DATA, data);


            if (criteria.getPrintData().size() > 0) {

                List<PrintDatum> printData = new ArrayList<>();

                for (int i = 0; i < criteria.getPrintData().size(); i++) {

                    PrintDatum baseParameter = criteria.getPrintData().get(i);
                    PrintDatum datum = new PrintDatum(
                            baseParameter.getPrinterType(),
                            baseParameter.getPrinterNr(),
                            baseParameter.getData(),
                            null);
                    printData.add(datum);

                }


                // The list itself is serialized here, so the JSON root is an array and the payload
                // sits at [0].data. The bill path instead reads it under a printData wrapper.
                String json = NetworkManager.getInstance().getJsonStringFromObject(printData);

                try {
                    JSONArray jDataRoot = new JSONArray(json);

                    JSONArray jData = jDataRoot.getJSONObject(0).getJSONArray("data");
                    byte[] b2 = new byte[jData.length()];
                    for (int k = 0; k < jData.length(); k++) {
                        b2[k] = (byte) jData.getInt(k);
                    }
                    return b2;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        return null;
    }

    /**
     * Wraps parsed kitchen message print data for the printing service. An empty input gives a
     * request with an empty list.
     */
    public synchronized PrintTicketRequest buildSendKitchenMessageRequest(PrintDataResponse data) {

        List<PrintDatum> printData = new ArrayList<>();

        for (int i = 0; i < data.getPrintData().size(); i++) {
            PrintDatum baseParameter = data.getPrintData().get(i);
            PrintDatum datum = new PrintDatum(
                    baseParameter.getPrinterType(),
                    baseParameter.getPrinterNr(),
                    baseParameter.getData(),
                    null);
            printData.add(datum);
        }

        return new PrintTicketRequest(printData);
    }


    /**
     * Converts dispatcher send-order print-data text. It returns null when the parsed response has
     * no entries, so callers must check the result before sending.
     */
    public synchronized PrintTicketRequest buildDispatcherSendOrderPrintRequest(String data) {

        PrintDataResponse criteria = (PrintDataResponse) ParseManager.parse(RequestType.GET_SEND_ORDER_DATA, data);

        if (criteria.getPrintData().size() > 0) {

            List<PrintDatum> printData = new ArrayList<>();

            for (int i = 0; i < criteria.getPrintData().size(); i++) {

                PrintDatum baseParameter = criteria.getPrintData().get(i);
                PrintDatum datum = new PrintDatum(
                        baseParameter.getPrinterType(),
                        baseParameter.getPrinterNr(),
                        baseParameter.getData(),
                        null);
                printData.add(datum);
            }

            return new PrintTicketRequest(printData);

        }

        return null;
    }

    /**
     * Stores the configuration response. Each configuration that names a printer model is sorted
     * into the kitchen list, the bar list or the counter slot by its printer type abbreviation.
     * Entries without a model are skipped, and other printer types are ignored.
     */
    public void setConfiguration(PrinterConfigurationResponse configurationResponse) {
        this.configurationResponse = configurationResponse;
        if (configurationResponse != null && configurationResponse.getConfigurations() != null) {
            for (Configuration configuration : configurationResponse.getConfigurations()) {
                if (configuration.getPrinterModel() != null) {
                    TicketPrinter ticketPrinter = new TicketPrinter(configuration);
                    PrinterType printerType = PrinterType.findByAbbr(configuration.getPrinterType());
                    switch (printerType) {
                        case KITCHEN_PRINTER:
                            // The lists are only appended to and are not cleared here, so printers
                            // added by earlier calls stay in them.
                            kitchenTicketPrinters.add(ticketPrinter);
                            break;
                        case BAR_PRINTER:
                            barTicketPrinters.add(ticketPrinter);
                            break;
                        case COUNTER_PRINTER:
                            // A later counter configuration replaces an earlier one, so the last
                            // one wins.
                            counterPrinter = ticketPrinter;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the counter printer directly. Passing null makes the dispatcher builders leave the
     * printer type unset.
     */
    public void setCounterPrinter(TicketPrinter counterPrinter) {
        this.counterPrinter = counterPrinter;
    }

    /**
     * When the counter printing preference is direct_printing_co, the report's printer type comes
     * from the Bluetooth printer name. Otherwise it comes from the counter printer, if one exists.
     * With neither, the criteria is left unchanged.
     */
    public void fillPrintReportCriteria(PrintReportCriteria printReportCriteria) {
        if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
            String selectedPrinter = Prefs.getKey("selected_bluetooth_printer");
            if (selectedPrinter.equalsIgnoreCase("") || selectedPrinter.equalsIgnoreCase("TM-P80")) {
                printReportCriteria.setPrinterType(TicketPrinterType.TM_P80.ordinal());
            } else {
                printReportCriteria.setPrinterType(TicketPrinterType.TM_P60.ordinal());
            }
        } else {
            if (counterPrinter != null) {
                printReportCriteria.setPrinterType(counterPrinter.getPrinterType());
            }
        }
    }
}
