/*
 * Plays the market sounds on the client through the UI sound channel. Market screens report
 * themselves with opened, and clientTick compares that record with the current screen each tick:
 * when the recorded market screen is no longer shown, it plays the goodbye sound if that market's
 * sound setting is on. It then records the current screen, but only if it is a market screen.
 */
package com.example.marketboard.client.sound;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.screen.*;
import com.example.marketboard.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;

public final class HvClientSounds {
    private HvClientSounds() {}

    private static Screen open; // the market screen seen open

    public static void playHelloNow() { play(ModSounds.HV_HI.get()); }
    public static void playBuyNow() { play(ModSounds.HV_BUY.get()); }

    private static void play(SoundEvent s) {
        // Plays at normal pitch as a UI sound, not at a world position.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(s, 1.0F));
    }

    // Screens call this from init(), so a screen opened and closed between two ticks still says bye
    public static void opened(Screen s) { open = s; }

    public static void clientTick(Minecraft mc) {
        // Switching from one market screen to another also counts as a close, since s then differs
        // from open.
        var s = mc.screen;
        // The Plus screens follow the Plus config's sound flag; the other market screens follow
        // the plain one.
        if (open != null && s != open && (open instanceof MarketBoardPlusBrowseScreen || open instanceof MarketBoardPlusManageScreen
                ? ClientMarketBoardPlusData.isBlockSoundEnabled() : ClientMarketBoardData.isBlockSoundEnabled())) {
            play(ModSounds.HV_BYE.get());
        }
        // Clearing the record while a non-market screen is open makes the goodbye play once per
        // close.
        open = s instanceof IMarketBoardScreen ? s : null;
    }
}
