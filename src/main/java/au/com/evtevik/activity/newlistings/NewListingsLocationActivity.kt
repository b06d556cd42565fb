/*
 * Hosts the location picker's navigation graph in a fragment container. Up navigation goes to that
 * graph's controller and falls back to the default behaviour when the controller cannot navigate
 * up.
 */
package au.com.evtevik.activity.newlistings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import au.com.evtevik.ResourceIds
import app.binding.FragmentContainerBinding

class NewListingsLocationActivity : AppCompatActivity() {

    private lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavController(ResourceIds.navHostFragment).navigateUp() || super.onSupportNavigateUp()
    }
}
