/*
 * Reply that Gson builds for a language request, carrying a success flag, a message and a
 * LanguageEntity. getLanguages turns the entity's XML translations into a Language object: it
 * strips the XML declaration and the CSP_RESOURCE and LANGUAGE wrapper tags, converts the rest to
 * JSON with org.json, and binds that JSON with Gson.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Language;
import com.renvanor.mpos.entities.LanguageEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class LanguageResponse {

    /**
     * The JSON key is spelled "succes"; keep it that way in the annotation.
     */
    @SerializedName("succes")
    private Boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private LanguageEntity languageEntity;

    public static Object parse(String response) {
        LanguageResponse getLanguageResponse = new Gson().fromJson(response, LanguageResponse.class);
        return getLanguageResponse;
    }

    /**
     * Needs languageEntity to be set, or the next line throws NullPointerException. Returns null
     * when the translations string is null or when conversion fails.
     */
    public Language getLanguages() {
        Gson gson = new Gson();
        String xmlString = getLanguageEntity().getTranslations();
        if (xmlString != null) {

            // Only this exact declaration, with double quotes and UTF-8, is removed; other forms
            // stay in the string.
            if (xmlString.contains("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")) {
                xmlString = xmlString.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            }

            if (xmlString.contains("<CSP_RESOURCE>")) {
                xmlString = xmlString.replace("<CSP_RESOURCE>", "");
            }

            if (xmlString.contains("<LANGUAGE>")) {
                xmlString = xmlString.replace("<LANGUAGE>", "");
            }


            // Removing the wrappers makes their children the top-level keys of the JSON, so they
            // bind straight onto Language fields. For example,
            // <CSP_RESOURCE><LANGUAGE><X>a</X></LANGUAGE></CSP_RESOURCE> becomes <X>a</X> and then
            // {"X":"a"}.
            if (xmlString.contains("</CSP_RESOURCE>")) {
                xmlString = xmlString.replace("</CSP_RESOURCE>", "");
            }

            if (xmlString.contains("</LANGUAGE>")) {
                xmlString = xmlString.replace("</LANGUAGE>", "");
            }


            // Both failure kinds print a stack trace and fall through to return null.
            try {

                JSONObject jsonObj = XML.toJSONObject(xmlString);
                String jsonString = jsonObj.toString();
                Language language = gson.fromJson(jsonString, Language.class);
                return language;

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public LanguageEntity getLanguageEntity() {
        return languageEntity;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
