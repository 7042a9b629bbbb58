/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.telrator.mine.view

import androidx.appcompat.app.AppCompatActivity

class ZfbReturnActivity : AppCompatActivity()
