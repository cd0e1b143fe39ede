/*
 * Returns the activity kept in LoaderActivity.m_Activity, for code that acts on the running
 * activity.
 */
package com.jalrorel.hcsdk;

import android.app.Activity;

import com.ideaworks3d.marmalade.LoaderActivity;

/**
 * The game's hold on the running activity.
 */
public class Game
{
  public static Activity getActivity ()
  {
    return LoaderActivity.m_Activity;
  }
}
