/*
 * Holds the switch lookup table for room states: each ordinal is mapped to a small case number
 * that a switch can use.
 */
package com.example.config;

import im.zego.zegoexpress.constants.ZegoRoomState;

// Maps ZegoRoomState ordinals to switch case labels.
public final class RoomStateSwitchMap {
  /**
   * Unlisted states keep the default 0, which selects the default branch. Indexing by ordinal
   * keeps labels correct even if the enum is reordered.
   */
  public static final int[] $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState = new int[ZegoRoomState.values().length];

  static {
    $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState[ZegoRoomState.CONNECTED.ordinal()] = 1;
    $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState[ZegoRoomState.DISCONNECTED.ordinal()] = 2;
    $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState[ZegoRoomState.CONNECTING.ordinal()] = 3;
  }
}
