package com.obvano.mememaker.app.Main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the app-wide premium flag: true once the full version is bought, which hides every lock.
 */
public class RateBaseActivity extends AppCompatActivity {
    public static boolean sEnabled = false;
}
