// Stand-in for the Android device (not to be had here): the start. It runs the program as a user
// would and plays the game's JS side from the steps file given as -Dsteps, one step a line:
// a JSON message to "sendToNative", "update <JSON>" to "sendToNative_Update", "tap <text>",
// "type <text>", "back", and "switch" for the channel's own account switch.
package com.dorratia.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Host host = Host.launch();
        for (String line : Files.readAllLines(Path.of(System.getProperty("steps")))) {
            String[] step = line.trim().split(" ", 2);
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                switch (step[0]) {
                    case "tap":
                        host.tap(step[1]);
                        break;
                    case "type":
                        host.type(step[1]);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "switch":
                        host.switchAccount();
                        break;
                    case "update":
                        host.send("sendToNative_Update", step[1]);
                        break;
                    default:
                        host.send("sendToNative", line);
                }
            } catch (Host.Exit exit) {
                System.out.println("[device] the process ended: " + exit.getMessage());
                return;
            }
        }
    }
}
