// Stand-in for the game's ServerAdvancementManager: reads data/<ns>/advancements/<path>.json from the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    public Advancement m_136041_(ResourceLocation id) {
        String file = "/data/" + id.getNamespace() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = getClass().getResourceAsStream(file)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject display = json.getAsJsonObject("display");
            // A title that is a JSON object rather than a string makes this return null, though
            // the game still loads such an advancement.
            String title = display != null ? display.get("title").getAsString() : id.toString();
            return new Advancement(id, json.getAsJsonObject("criteria").keySet(), title);
        } catch (Exception e) {
            return null;
        }
    }
}
