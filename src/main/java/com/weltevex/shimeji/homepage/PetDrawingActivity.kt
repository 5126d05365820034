package com.weltevex.shimeji.homepage

import androidx.appcompat.app.AppCompatActivity

/** Opened by the first cell of the home page's rv2; it shows its title. */
class PetDrawingActivity : AppCompatActivity()
