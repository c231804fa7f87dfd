/*
 * Rolls a room: jogarDado picks one uniformly from the given array, stores it as the last result
 * and returns it; an empty array makes nextInt throw IllegalArgumentException.
 */
package belvotra;

import java.util.Random;

public class Dado {

	private static Dado instance;
	
	Sala sala;

	public Sala jogarDado(Sala[] salas) {
		int rnd = new Random().nextInt(salas.length);
		Sala resultado = salas[rnd];
		setSala(resultado);
		return resultado;
	}

	public Sala getSala() {
		return sala;
	}

	public void setSala(Sala sala) {
		this.sala = sala;
	}
	
	public static Dado getInstance() {
        if (instance == null) {
            instance = new Dado();
        }
        return instance;
    }
}
