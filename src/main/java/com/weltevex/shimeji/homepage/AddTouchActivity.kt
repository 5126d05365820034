package com.weltevex.shimeji.homepage

import androidx.appcompat.app.AppCompatActivity

/** Opened by the home page's rv2 and rv3; it shows its title. */
class AddTouchActivity : AppCompatActivity()
