/*
 * Shopping cart screen: it binds the cart layout as the activity content and sets the top bar
 * title, and it attaches no other behavior.
 */
package com.talbelix.fafa;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talbelix.fafa.databinding.ActivityShoppingCartBinding;

public class ShoppingCartActivity extends AppCompatActivity {

    private ActivityShoppingCartBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shopping_cart);

        binding.topbar.setTitle("购物车");

    }
}
