package com.renvanor.mpos.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.AppConfig;
import com.renvanor.mpos.entities.Config;
import com.renvanor.mpos.entities.CustomCard;
import com.renvanor.mpos.entities.customcards.CCCards;
import com.renvanor.mpos.entities.customcards.ClassicConfig;
import com.renvanor.mpos.entities.customcards.DesfireCommType;
import com.renvanor.mpos.entities.customcards.DesfireConfig;
import com.renvanor.mpos.entities.customcards.DesfireEncType;
import com.renvanor.mpos.entities.customcards.DesfireFileType;
import com.renvanor.mpos.entities.customcards.MFKeyType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Reads the application configuration after org.json's XML.toJSONObject has turned the XML into
 * JSON. That conversion wraps everything in the root element, turns an element that occurs once
 * into an object instead of a list, and an empty element into "". So this deserializer:
 * <ul>
 * <li>steps into the root element(s) down to the object that holds the settings;</li>
 * <li>makes lists of Custom_Card, NfcCard, each card's Key and the Adyen terminals whether they
 * came once or several times (the terminals may sit in one wrapper element, such as
 * &lt;terminals&gt;&lt;Terminal&gt;…&lt;/Terminal&gt;&lt;/terminals&gt;);</li>
 * <li>reads an empty number or flag as 0 or false;</li>
 * <li>builds the custom card settings (CCCards) from the Custom_Card entries: Type names the card
 * family ("DESFire…" or "Classic…"); each Key is one setting with its values separated by commas
 * or semicolons, or, when no Key holds a separator, the Keys together are one setting's values.
 * DESFire values in order: appId, readKeyNumber, readKey (hex), encryption (3Des, 2K3Des, 3K3Des,
 * AES), fileNumber, communication (Plain, MACed, Enciphered), file type (Backup, Standard),
 * dataOffset, dataLength, returnType (Hex, Dec, ASCII). Classic values in order: sectorNumber,
 * blockNo, keyType (KeyA, KeyB), keyA, keyB, dataOffset, dataLength, returnType.</li>
 * </ul>
 */
public class ConfigDeserializer implements JsonDeserializer<AppConfig> {

    private static final int DESFIRE_VALUES = 10;
    private static final int CLASSIC_VALUES = 8;
    private static final int DEFAULT_CARD_MIN_LENGTH = 8;

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, new EmptyAsZero())
            .registerTypeAdapter(Integer.class, new EmptyAsZero())
            .registerTypeAdapter(long.class, new EmptyAsZero())
            .registerTypeAdapter(Long.class, new EmptyAsZero())
            .registerTypeAdapter(boolean.class, new EmptyAsFalse())
            .registerTypeAdapter(Boolean.class, new EmptyAsFalse())
            .create();

    @Override
    public AppConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject root = findSettingsObject(json);
        AppConfig appConfig = new AppConfig();
        if (root == null) {
            return appConfig;
        }

        toArray(root, "Custom_Card");
        toArray(root, "NfcCard");
        for (JsonElement card : root.getAsJsonArray("Custom_Card")) {
            if (card.isJsonObject()) {
                toArray(card.getAsJsonObject(), "Key");
            }
        }

        Config config = gson.fromJson(root, Config.class);
        if (config.getCardMinLength() <= 0) {
            config.setCardMinLength(DEFAULT_CARD_MIN_LENGTH);
        }
        config.setCcCards(readCustomCards(config.getCustomCard()));

        JsonObject settings = getObject(root, "Settings");
        if (config.getCommonSetting() != null && config.getCommonSetting().getAdyenData() != null) {
            AdyenData adyenData = config.getCommonSetting().getAdyenData();
            adyenData.getAdyenTerminal().getTerminals().addAll(readTerminals(getObject(settings, "AdyenData")));
        }

        appConfig.setConfig(config);
        return appConfig;
    }

    /**
     * Steps down through objects that hold nothing but one object, e.g. {"Config": {...}}, and
     * stops at the object that holds Settings, Custom_Card or NfcCard.
     */
    private static JsonObject findSettingsObject(JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        while (object.size() == 1 && !object.has("Settings") && !object.has("Custom_Card")
                && !object.has("NfcCard")) {
            JsonElement only = object.entrySet().iterator().next().getValue();
            if (!only.isJsonObject()) {
                break;
            }
            object = only.getAsJsonObject();
        }
        return object;
    }

    private static JsonObject getObject(JsonObject parent, String key) {
        if (parent == null || !parent.has(key) || !parent.get(key).isJsonObject()) {
            return null;
        }
        return parent.getAsJsonObject(key);
    }

    /**
     * A missing or empty entry becomes an empty list, a single value a list of one.
     */
    private static void toArray(JsonObject parent, String key) {
        JsonElement value = parent.get(key);
        if (value != null && value.isJsonArray()) {
            return;
        }
        JsonArray array = new JsonArray();
        if (value != null && !value.isJsonNull() && !(value.isJsonPrimitive() && value.getAsString().isEmpty())) {
            array.add(value);
        }
        parent.add(key, array);
    }

    private List<AdyenTerminal> readTerminals(JsonObject adyenData) {
        List<AdyenTerminal> terminals = new ArrayList<>();
        if (adyenData == null) {
            return terminals;
        }
        JsonElement value = null;
        for (Map.Entry<String, JsonElement> entry : adyenData.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("terminals")) {
                value = entry.getValue();
            }
        }
        // A wrapper element around the terminal elements: take what it wraps.
        if (value != null && value.isJsonObject() && !value.getAsJsonObject().has("TerminalSerialNo")
                && value.getAsJsonObject().size() == 1) {
            value = value.getAsJsonObject().entrySet().iterator().next().getValue();
        }
        if (value == null) {
            return terminals;
        }
        JsonArray array = value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        if (value.isJsonObject()) {
            array.add(value);
        }
        for (JsonElement terminal : array) {
            if (terminal.isJsonObject()) {
                terminals.add(gson.fromJson(terminal, AdyenTerminal.class));
            }
        }
        return terminals;
    }

    private static CCCards readCustomCards(List<CustomCard> customCards) {
        List<DesfireConfig> desfireConfigs = new ArrayList<>();
        List<ClassicConfig> classicConfigs = new ArrayList<>();
        for (CustomCard customCard : customCards) {
            String type = customCard.getType() == null ? "" : customCard.getType().toLowerCase();
            boolean desfire = type.contains("desfire");
            if (!desfire && !type.contains("classic")) {
                continue;
            }
            for (List<String> values : splitSettings(customCard.getKey(), desfire ? DESFIRE_VALUES : CLASSIC_VALUES)) {
                if (desfire) {
                    desfireConfigs.add(new DesfireConfig(values.get(0), toInt(values.get(1)), values.get(2),
                            DesfireEncType.Companion.getEnumByType(values.get(3)), toInt(values.get(4)),
                            DesfireCommType.Companion.getEnumByType(values.get(5)),
                            DesfireFileType.Companion.getEnumByType(values.get(6)), toInt(values.get(7)),
                            toInt(values.get(8)), values.get(9)));
                } else {
                    classicConfigs.add(new ClassicConfig(toInt(values.get(0)), toInt(values.get(1)),
                            MFKeyType.Companion.getEnumByType(values.get(2)), values.get(3), values.get(4),
                            toInt(values.get(5)), toInt(values.get(6)), values.get(7)));
                }
            }
        }
        return new CCCards(desfireConfigs, classicConfigs);
    }

    /**
     * The settings held in the Key values; a setting without all its values is left out.
     */
    private static List<List<String>> splitSettings(List<String> keys, int count) {
        List<List<String>> settings = new ArrayList<>();
        if (keys == null) {
            return settings;
        }
        boolean separated = false;
        for (String key : keys) {
            separated |= key != null && (key.contains(",") || key.contains(";"));
        }
        if (!separated) {
            if (keys.size() == count) {
                settings.add(trim(keys));
            }
            return settings;
        }
        for (String key : keys) {
            if (key != null) {
                List<String> values = trim(Arrays.asList(key.split("[,;]", -1)));
                if (values.size() == count) {
                    settings.add(values);
                }
            }
        }
        return settings;
    }

    private static List<String> trim(List<String> values) {
        List<String> trimmed = new ArrayList<>();
        for (String value : values) {
            trimmed.add(value == null ? "" : value.trim());
        }
        return trimmed;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class EmptyAsZero implements JsonDeserializer<Number> {
        @Override
        public Number deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String value = json.getAsString().trim();
            if (value.isEmpty()) {
                return (typeOfT == long.class || typeOfT == Long.class) ? (Number) 0L : (Number) 0;
            }
            if (typeOfT == long.class || typeOfT == Long.class) {
                return Long.parseLong(value);
            }
            return Integer.parseInt(value);
        }
    }

    private static class EmptyAsFalse implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return Boolean.parseBoolean(json.getAsString().trim());
        }
    }
}
