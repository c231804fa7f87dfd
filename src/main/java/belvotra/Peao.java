/*
 * Records the room a pawn stands in; moverPeao overwrites it and getSala reads it back, null until
 * the first move.
 */
package belvotra;

public class Peao {

	private static Peao instance;
	
	Sala sala;
	Jogador jogador;

	public Peao(Jogador jogador) {
		this.jogador = jogador;
	}
	
	public Peao() {
		
	}

	public void moverPeao(Sala salaDado) {
		this.sala = salaDado;
	}

	public Sala getSala() {
		return sala;
	}
	
	public static Peao getInstance() {
        if (instance == null) {
            instance = new Peao();
        }
        return instance;
    }

}
