package com.weltevex.shimeji.homepage

import androidx.appcompat.app.AppCompatActivity

/** Opened by the home page's rv3; it shows its title. */
class FacebookExampleActivity : AppCompatActivity()
