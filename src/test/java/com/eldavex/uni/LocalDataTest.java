package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldavex.uni.model.LocalData;
import com.eldavex.uni.util.AppUtil;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import replacement.ApiServer;

public class LocalDataTest {

    @Test
    public void localDataFromTheApiParsesIntoTheModelTheAppStores() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.start() + "app/api//localdata/").openConnection();
        String json;
        try (InputStream in = connection.getInputStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        LocalData data = AppUtil.parseJson(AppUtil.parseJson(json).get("results").toString(), LocalData.class);
        assertEquals("India", data.getCountries().get(0).getTitle());
        assertEquals(91, data.getCountries().get(0).getPhone_code());
        assertTrue(data.getMajors().get(0).getSub_majors().size() > 0);
        assertEquals(12, data.getBoards().getClass_level_12().getNational().get(0).getClass_level());
    }
}
