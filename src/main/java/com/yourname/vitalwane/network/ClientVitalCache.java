/*
 * Holds one shared PlayerSurvivalData that SurvivalSyncPacket.handle overwrites with each synced
 * snapshot.
 */
package com.yourname.vitalwane.network;

import com.yourname.vitalwane.data.PlayerSurvivalData;

public class ClientVitalCache {
    public static final PlayerSurvivalData data = new PlayerSurvivalData();
}
