/*
 * Marker contract for the play screen's presenter; it declares no members.
 */
package com.example.other.newplay.play

interface PlayPresenter {

}
