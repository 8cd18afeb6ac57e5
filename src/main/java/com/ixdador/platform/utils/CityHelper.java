package com.ixdador.platform.utils;

import android.content.Context;

import com.ixdador.platform.activity.order.Insurance.entity.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 省市数据：the JSON array in assets/city.json (provinces with their cities). Throws when the
 * file is missing or unreadable; the caller decides what that means.
 */
public class CityHelper {

    public static final String FILE_NAME = "city.json";

    public List<City> getCityList(Context context) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getAssets().open(FILE_NAME);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        }
        return GsonTools.fromJsonArray(sb.toString(), City.class);
    }
}
