/*
 * Reads the whole response into one string and parses every entry before touching Memory, so both
 * lists are replaced together only when every entry has both fields.
 */
package com.melsavio.bitcoinrotator;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * GETs the faucet list, a JSON array of objects with "name" and "link", from params[1] off the
 * main thread into Memory's two lists, then sets Memory.out, which the splash waits for, to the
 * body, or to the error on a failure.
 */
public class SSLRequest extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            // The \\A delimiter makes next() return the whole stream as one token; an empty stream
            // gives hasNext() false, hence the empty string.
            Scanner scanner = new Scanner(new URL(params[1]).openStream(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            // An empty or non-array body throws here and ends in the catch.
            JSONArray faucets = new JSONArray(body);
            ArrayList names = new ArrayList();
            ArrayList links = new ArrayList();
            for (int i = 0; i < faucets.length(); i++) {
                JSONObject faucet = faucets.getJSONObject(i);
                names.add(faucet.getString("name"));
                links.add(faucet.getString("link"));
            }
            Memory memory = Memory.getInstance();
            memory.nameFaucet = names;
            memory.linkFaucet = links;
            // Set after both lists, so whatever waits on out finds them already filled.
            memory.out = body;
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            Memory.getInstance().out = e.toString();
            return null;
        }
    }
}
