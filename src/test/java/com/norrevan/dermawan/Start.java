/*
 * Walks through the app's start as a reader would see it. It launches MainActivity against the
 * local server, prints its visible view tree and presses Start. It then opens the first content
 * screen and waits for its small ad and one second of looper time. Finally it prints the title,
 * the loaded page, whether Next shows, the small ad's views and every request the server logged.
 * It makes no assertions of its own; only the waits in Fixture can fail it.
 */
package com.norrevan.dermawan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.StubServer;

/**
 * The app's start (`mvn test -Dtest=Start`): the launcher against the stand-in server, then the first
 * content page, each screen printed as a person would see it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Fixture.serve();
        MainActivity main = Fixture.launch();
        System.out.println("== Main screen");
        print(main.findViewById(android.R.id.content), "");

        main.findViewById(R.id.btnStart).performClick();
        ContentActivity content = Fixture.open(shadowOf(main).getNextStartedActivity());
        Fixture.smallAd(content);
        // One second lets the delayed work scheduled when the page finished run before the title
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== Content screen");
        System.out.println("title: " + ((TextView) content.findViewById(R.id.title)).getText());
        System.out.println("page: " + shadowOf((WebView) content.findViewById(R.id.contentLoader)).getLastLoadedUrl());
        System.out.println("next shows: " + content.findViewById(R.id.wadahNavNext).isShown());
        System.out.println("small ad:");
        print(content.findViewById(R.id.wadahNativeKecil), "  ");
        System.out.println("== Server requests");
        StubServer.log.forEach(System.out::println);
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so hidden views and their
        // whole subtrees are left out, matching what is on screen.
        if (!view.isShown())
            return;
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
