package com.seldelix.acplus.fragments;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.activities.HomeActivity;
import com.seldelix.acplus.activities.VideoPlayerActivity;
import com.seldelix.acplus.custom_classes.AcChatService;
import com.seldelix.acplus.json_models.SettingsItem;
import com.seldelix.acplus.models.MessageObject;
import com.seldelix.acplus.singletons.SettingsSingleton;
import com.seldelix.acplus.singletons.TickerMessageSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TickerTest {
    private HomeActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private TickerFragment ticker() {
        return (TickerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.tickerFragment);
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void chatMessagesReachTheTickerNewestFirstAndStopAt25() throws Exception {
        SettingsItem settings = new SettingsItem();
        settings.setAcChatUrl("https://chat.regatta-data.example/");
        settings.setAcChatAndroid("messages/android.json");
        SettingsSingleton.getInstance().appSettings = settings;
        ACApplication.startAcChatService(screen);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AcChatService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AcChatService.class, service).create().startCommand(0, 1);

        final TickerFragment ticker = ticker();
        await(() -> !ticker.messages.isEmpty() && ticker.messages.get(0).getTimeStamp() == 1497263100);
        assertEquals("Finish line highlights", ticker.textViewOne.getText().toString());
        assertEquals("Welcome to race day on the Great Sound!", ticker.messages.get(5).getMessage());
        idleFor(5);
        assertEquals("Live from the team base", ticker.textViewOne.getText().toString());

        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 30; i++) {
            json.append(i > 1 ? "," : "").append("{\"message\":\"news ").append(i)
                    .append("\",\"timestamp\":").append(1497270000 + i).append('}');
        }
        final byte[] later = json.append(']').toString().getBytes("UTF-8");
        ContentServer.route("chat.regatta-data.example", exchange -> ContentServer.send(exchange, 200, later));
        try {
            idleFor(30);
            await(() -> ticker.messages.get(0).getMessage().equals("news 30"));
        } finally {
            ContentServer.route("chat.regatta-data.example", null);
        }
        assertEquals(25, ticker.messages.size());
        assertEquals("news 6", ticker.messages.get(24).getMessage());
    }

    private static ArrayList<MessageObject> sample() throws Exception {
        File file = new File(ContentServer.ROOT, "chat.regatta-data.example/messages/android.json");
        return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), "UTF-8"),
                new TypeToken<ArrayList<MessageObject>>() {
                }.getType());
    }

    /** Hands the batch to the ticker and lays its cards out; the first card's holder. */
    private RecyclerView.ViewHolder firstCard(ArrayList<MessageObject> batch) {
        TickerMessageSingleton.addMessages(batch);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = screen.findViewById(R.id.ticker_recycler);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 4000);
        return cards.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aVideoMessagesCardOpensThePlayerWithItsUrl() throws Exception {
        ArrayList<MessageObject> messages = sample();
        MessageObject exo = messages.get(3);
        ArrayList<MessageObject> batch = new ArrayList<>();
        batch.add(exo);
        RecyclerView.ViewHolder card = firstCard(batch);
        assertEquals(exo.getMessage(), ((TextView) card.itemView.findViewById(R.id.message_card_text)).getText().toString());
        card.itemView.findViewById(R.id.message_card_image).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://content.cdn.example/videos/mark-one.mp4", player.getStringExtra("URL"));
        assertEquals(1, player.getIntExtra("TYPE", 0));
    }

    @Test
    public void aRecycledVideoCardShowsOnlyTheNextMessage() throws Exception {
        ArrayList<MessageObject> batch = new ArrayList<>();
        batch.add(sample().get(3));
        batch.add(sample().get(0));
        batch.add(new Gson().fromJson("{\"image_url\": \"https://content.cdn.example/news/start.png\", \"timestamp\": 1497263400}",
                MessageObject.class));
        RecyclerView.ViewHolder card = firstCard(batch);
        View image = card.itemView.findViewById(R.id.message_card_image);
        View icon = card.itemView.findViewById(R.id.message_video_icon);
        TextView text = card.itemView.findViewById(R.id.message_card_text);
        RecyclerView.Adapter adapter = ((RecyclerView) screen.findViewById(R.id.ticker_recycler)).getAdapter();
        adapter.onViewRecycled(card);
        adapter.bindViewHolder(card, 1);
        assertEquals("Welcome to race day on the Great Sound!", text.getText().toString());
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.GONE, icon.getVisibility());
        image.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A picture without text.
        adapter.onViewRecycled(card);
        adapter.bindViewHolder(card, 2);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals("", text.getText().toString());
    }
}
